/*
 * Reads the order value as an int key: from a CouponResult's entry when kind is 0, and from a
 * ShopCouponEntry itself for any other kind. A CouponResult with a null entry throws.
 */
package app.coupon;

import app.couponlist.CouponResult;

import java.util.function.ToIntFunction;

public final class IntValueExtractor implements ToIntFunction
{
    public final int kind;

    public IntValueExtractor(int kind) { this.kind = kind; }

    @Override
    public int applyAsInt(Object o) {
        switch (this.kind) {
            case 0:
                return ((CouponResult) o).entry.order;
            default:
                return ((ShopCouponEntry) o).order;
        }
    }
}
