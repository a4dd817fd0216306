/*
 * Matches a ShopCouponEntry whose couponName equals the held coupon's title, case-sensitively.
 * OrderItemConsumer uses it with noneMatch to skip coupons whose title is already listed.
 */
package app.coupon2;

import app.coupon.ShopCouponEntry;

import de.galrimex.ecm.data.Coupon;

import java.util.function.Predicate;

public final class CouponCodePredicate implements Predicate {
    public final Coupon coupon;

    public CouponCodePredicate(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public final boolean test(Object obj) {
        return ((ShopCouponEntry) obj).couponName.equals(this.coupon.title);
    }
}
