/*
 * A Consumer that counts coupons with no relation to the filter shop in counts[0], and sets
 * counts[1] to 1 when any such coupon ends on the same day as startDate or endDate. The caller
 * owns the counts array and reads both slots after iterating.
 */
package app.coupon;

import app.ecm.AppUtils;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.MainViewModel;

import java.util.Calendar;
import java.util.function.Consumer;

public final class CouponDateCounter implements Consumer {
    public final int[] counts;
    public final Calendar endDate;
    public final ShopInfo filter;
    public final Calendar startDate;
    public final MainViewModel viewModel;

    public CouponDateCounter(MainViewModel viewModel, ShopInfo filter, int[] counts, Calendar startDate, Calendar endDate) {
        this.viewModel = viewModel;
        this.filter = filter;
        this.counts = counts;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public final void accept(Object obj) {
        Coupon coupon = (Coupon) obj;
        if (this.viewModel.shopCouponRepository.getRelationsByCoupon(coupon.eanCode, this.filter.shopId).size() == 0) {
            this.counts[0]++;
            boolean sameAsStart = AppUtils.isSameDay(this.startDate, coupon.endDate);
            boolean sameAsEnd = AppUtils.isSameDay(this.endDate, coupon.endDate);
            if (sameAsStart || sameAsEnd) {
                // counts[1] is a flag, not a tally: once any match sets it to 1, it stays 1.
                this.counts[1] = 1;
            }
        }
    }
}
