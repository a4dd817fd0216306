package app.coupon.ui;

import o2.b_2;

import de.galrimex.ecm.ui.coupons.StatisticCouponReportFragment;

/**
 * Runs with a mode that chooses which ReportDialogClickListener mode is attached: mode 0 gives
 * listener mode 2, mode 1 gives 0, and any other value gives 1.
 */
public final class ReportDialogRunnable implements Runnable {
    public final int mode;
    public final StatisticCouponReportFragment fragment;

    public ReportDialogRunnable(StatisticCouponReportFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The three branches differ only in the listener mode. Every listener mode calls
        // navigateToResults, so the click result is the same for any mode.
        switch (this.mode) {
            case 0:
                StatisticCouponReportFragment statisticCouponReportFragment = this.fragment;
                b_2 builder = new b_2(statisticCouponReportFragment.V(), 0);
                builder.e(2131953743);
                builder.g(2131951733, new ReportDialogClickListener(statisticCouponReportFragment, 2));
                builder.d();
                return;
            case 1:
                StatisticCouponReportFragment statisticCouponReportFragment2 = this.fragment;
                b_2 builder2 = new b_2(statisticCouponReportFragment2.V(), 0);
                builder2.e(2131953743);
                builder2.g(2131951733, new ReportDialogClickListener(statisticCouponReportFragment2, 0));
                builder2.d();
                return;
            default:
                StatisticCouponReportFragment statisticCouponReportFragment3 = this.fragment;
                b_2 builder3 = new b_2(statisticCouponReportFragment3.V(), 0);
                builder3.e(2131953743);
                builder3.g(2131951733, new ReportDialogClickListener(statisticCouponReportFragment3, 1));
                builder3.d();
                return;
        }
    }
}
