/*
 * Shows the report dialog on a fragment's activity when run. Modes 0, 1 and any other value each
 * build the same dialog with the report message and one positive button. They differ only in the
 * ReportDialogClickListener mode they pass: 0 passes 2, 1 passes 0, and others pass 1. Because
 * every listener mode dismisses the dialog and navigates to the results, all three lead to the
 * same result.
 */
package app.coupon.ui;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.galrimex.ecm.R;

import de.galrimex.ecm.ui.coupons.StatisticCouponReportFragment;

public final class ReportDialogRunnable implements Runnable {
    public final int mode;
    public final StatisticCouponReportFragment fragment;

    public ReportDialogRunnable(StatisticCouponReportFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                StatisticCouponReportFragment statisticCouponReportFragment = this.fragment;
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity, so this must run while the fragment is attached.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(statisticCouponReportFragment.requireActivity(), 0);
                builder.setMessage(R.string.report_dialog_message);
                builder.setPositiveButton(R.string.report_dialog_button, new ReportDialogClickListener(statisticCouponReportFragment, 2));
                // show both creates and displays the dialog, and the builder is not kept
                // afterward.
                builder.show();
                return;
            case 1:
                StatisticCouponReportFragment statisticCouponReportFragment2 = this.fragment;
                MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(statisticCouponReportFragment2.requireActivity(), 0);
                builder2.setMessage(R.string.report_dialog_message);
                builder2.setPositiveButton(R.string.report_dialog_button, new ReportDialogClickListener(statisticCouponReportFragment2, 0));
                builder2.show();
                return;
            default:
                StatisticCouponReportFragment statisticCouponReportFragment3 = this.fragment;
                MaterialAlertDialogBuilder builder3 = new MaterialAlertDialogBuilder(statisticCouponReportFragment3.requireActivity(), 0);
                builder3.setMessage(R.string.report_dialog_message);
                builder3.setPositiveButton(R.string.report_dialog_button, new ReportDialogClickListener(statisticCouponReportFragment3, 1));
                builder3.show();
                return;
        }
    }
}
