/*
 * Mutable holder for one item's position, texts, count and selection flags.
 */
package app.coupon2;

public final class ItemState {
    public int position;
    public String text;
    public String label;
    public int count;
    public boolean selected;
    public boolean enabled;
    public int index;
}
