/*
 * A Consumer that, for each coupon, walks the whole results list with a new CouponUsageChecker.
 * Every check shares the view model, the filter shop, the date range and the caller-owned counts
 * array.
 */
package app.coupon;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.MainViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class CouponValidityFilter implements Consumer {
    public final int[] counts;
    public final Calendar endDate;
    public final ShopInfo filter;
    public final ArrayList results;
    public final Calendar startDate;
    public final MainViewModel viewModel;

    public CouponValidityFilter(MainViewModel viewModel, ArrayList results, ShopInfo filter, int[] counts, Calendar startDate, Calendar endDate) {
        this.viewModel = viewModel;
        this.results = results;
        this.filter = filter;
        this.counts = counts;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public final void accept(Object obj) {
        Coupon coupon = (Coupon) obj;
        // A fresh flag for each coupon, shared by every checker call for that coupon, so this flag
        // never carries over from one coupon to the next.
        AtomicBoolean counted = new AtomicBoolean(false);
        results.forEach(new CouponUsageChecker(viewModel, filter, coupon, counted, counts, startDate, endDate));
    }
}
