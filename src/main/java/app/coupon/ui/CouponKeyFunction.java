/*
 * Returns the name of a coupon item's shop; the argument must be a CouponItem.
 */
package app.coupon.ui;

import app.model.CouponItem;

import java.util.function.Function;

public final class CouponKeyFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((CouponItem) obj).shop.name;
    }
}
