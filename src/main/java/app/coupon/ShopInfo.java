/*
 * A mutable shop record; the consumers here read shopId, name and selected.
 */
package app.coupon;

public final class ShopInfo {
    public int    shopId;
    public String name;
    public String label;
    public String code;
    public boolean selected;
}
