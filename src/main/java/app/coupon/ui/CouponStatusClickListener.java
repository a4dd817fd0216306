/*
 * Handles a coupon row's reject button (mode 0) and approve button (any other mode) by toggling
 * the user's vote on the row's coupon. Each click stores the new vote on the coupon and saves it
 * through the group adapter's view model. If ratings are enabled, it then syncs the vote over the
 * network. Finally it rebinds the single row at the position captured at bind time, through the
 * adapter's secondaryContext.
 */
package app.coupon.ui;

import android.view.View;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.MainViewModel;

import app.ecm.NetworkClient;

public final class CouponStatusClickListener implements View.OnClickListener {
    public final int mode;
    public final CouponAdapter adapter;
    public final CouponFormData item;
    public final int position;

    public CouponStatusClickListener(CouponAdapter couponAdapter, CouponFormData couponFormData, int position, int mode) {
        this.mode = mode;
        this.adapter = couponAdapter;
        this.item = couponFormData;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int approveVote;
        int rejectVote;
        switch (this.mode) {
            case 0:
                CouponAdapter couponAdapter = this.adapter;
                couponAdapter.getClass();
                Coupon coupon = this.item.coupon;
                int vote = coupon.ratingUser;
                // Toggle between rejected (-1) and neutral (0)
                if (vote == 1 || vote == 0) {
                    rejectVote = -1;
                } else {
                    rejectVote = 0;
                }
                CouponAdapterContext couponAdapterContext = couponAdapter.secondaryContext;
                CouponGroupAdapter couponGroupAdapter = couponAdapterContext.groupAdapter;
                couponGroupAdapter.getClass();
                // The vote is written to the coupon before updateCoupon, so both the saved record
                // and the later rebind see it.
                coupon.ratingUser = rejectVote;
                MainViewModel mainViewModel = couponGroupAdapter.viewModel;
                mainViewModel.updateCoupon(coupon);
                // Sync runs only when ratingsEnabled is set, and always after the local update.
                if (couponGroupAdapter.ratingsEnabled) {
                    NetworkClient.syncVote(couponGroupAdapter.activity, coupon, rejectVote, mainViewModel);
                }
                couponAdapterContext.adapter.notifyItemChanged(this.position);
                return;
            default:
                CouponAdapter couponAdapter2 = this.adapter;
                couponAdapter2.getClass();
                Coupon coupon2 = this.item.coupon;
                int vote2 = coupon2.ratingUser;
                // Toggle between approved (1) and neutral (0)
                if (vote2 == -1 || vote2 == 0) {
                    approveVote = 1;
                } else {
                    approveVote = 0;
                }
                CouponAdapterContext couponAdapterContext2 = couponAdapter2.secondaryContext;
                CouponGroupAdapter couponGroupAdapter2 = couponAdapterContext2.groupAdapter;
                couponGroupAdapter2.getClass();
                coupon2.ratingUser = approveVote;
                MainViewModel mainViewModel2 = couponGroupAdapter2.viewModel;
                mainViewModel2.updateCoupon(coupon2);
                if (couponGroupAdapter2.ratingsEnabled) {
                    NetworkClient.syncVote(couponGroupAdapter2.activity, coupon2, approveVote, mainViewModel2);
                }
                // Only the position recorded at bind time is rebound, which redraws the tint from
                // the new ratingUser.
                couponAdapterContext2.adapter.notifyItemChanged(this.position);
                return;
        }
    }
}
