/*
 * Handles the positive button of the report dialog that ReportDialogRunnable builds. Every mode
 * runs the same two steps in the same order: dismiss the dialog, then call the fragment's
 * navigateToResults. The mode passed in therefore does not change the outcome.
 */
package app.coupon.ui;

import android.content.DialogInterface;

import de.galrimex.ecm.ui.coupons.StatisticCouponReportFragment;

public final class ReportDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final StatisticCouponReportFragment fragment;

    public ReportDialogClickListener(StatisticCouponReportFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                StatisticCouponReportFragment statisticCouponReportFragment = this.fragment;
                statisticCouponReportFragment.getClass();
                // The dialog closes before navigation leaves the fragment; the getClass call above
                // throws NullPointerException on a null fragment.
                dialogInterface.dismiss();
                statisticCouponReportFragment.navigateToResults();
                return;
            case 1:
                StatisticCouponReportFragment statisticCouponReportFragment2 = this.fragment;
                statisticCouponReportFragment2.getClass();
                dialogInterface.dismiss();
                statisticCouponReportFragment2.navigateToResults();
                return;
            default:
                StatisticCouponReportFragment statisticCouponReportFragment3 = this.fragment;
                statisticCouponReportFragment3.getClass();
                dialogInterface.dismiss();
                statisticCouponReportFragment3.navigateToResults();
                return;
        }
    }
}
