package de.galrimex.ecm.ui.coupons;

/**
 * The statistics row adapter's link back to its place: the CouponGroupAdapter (groupAdapter) and
 * the CouponGroup the rows belong to (group). CouponGroupAdapter gives it kind 8; the report
 * button reads the group's title and the adapter's fragment through it.
 */
public final class CouponGroupBinding {
    public final Object groupAdapter;
    public final int kind;
    public final Object group;

    public CouponGroupBinding(Object groupAdapter, int kind, Object group) {
        this.groupAdapter = groupAdapter;
        this.kind = kind;
        this.group = group;
    }
}
