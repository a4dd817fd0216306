/*
 * Pairs a Coupon with the order entry found for it, as two mutable fields.
 */
package app.couponlist;

import app.coupon.ShopCouponEntry;

import de.galrimex.ecm.data.Coupon;

/**
 * A coupon with its order_table entry (matched by title). entry is null when the coupon has none.
 */
public class CouponResult {
    public Coupon coupon;
    public ShopCouponEntry entry;
}
