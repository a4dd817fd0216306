/*
 * A mutable row object; QueryTask kind 0 fills order, shopId and couponName from query columns.
 */
package app.coupon;

public final class ShopCouponEntry {
    public String  couponName = "";
    public int     shopId;
    public boolean flagged    = false;
    public int     order;
}
