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
        AtomicBoolean atomicFoundAll;
        Coupon coupon = (Coupon) obj;
        MainViewModel mainViewModel = this.viewModel;
        mainViewModel.getClass();
        // Each coupon gets a fresh flag shared across all results. The counts array is shared
        // across all coupons.
        atomicFoundAll = new AtomicBoolean(false);
        results.forEach(new CouponUsageChecker(mainViewModel, filter, coupon, atomicFoundAll, counts, startDate, endDate));
    }
}
