/*
 * A Consumer that appends one value per accepted object to a list owned by the caller, so a
 * forEach over a source collection fills that list with either plain card ids or freshly built
 * CouponResult objects.
 */
package app.coupon;

import de.galrimex.ecm.data.Coupon;

import java.util.ArrayList;
import java.util.function.Consumer;

import app.couponlist.CouponResult;

/**
 * mode 0 collects the cardId of each CardShopRelation. Any other mode wraps
 * each Coupon in a CouponResult with order 1000.
 */
public final class CouponCollector implements Consumer {
    /**
     * Shared with the caller, which reads it after iteration; this class only appends to it.
     */
    public final ArrayList results;
    public final int mode;

    public CouponCollector(ArrayList results, int mode) {
        this.mode = mode;
        this.results = results;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                this.results.add(((CardShopRelation) obj).cardId);
                return;
            default:
                Coupon coupon = (Coupon) obj;
                CouponResult result = new CouponResult();
                result.coupon = coupon;
                ShopCouponEntry entry = new ShopCouponEntry();
                entry.order = 1000;
                result.entry = entry;
                this.results.add(result);
        }
    }
}
