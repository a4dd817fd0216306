/*
 * When a group's chip is checked or unchecked, the selected flag of every group with that chip id
 * is set to match. A CouponRefreshTask is then started on a new thread.
 */
package app.coupon.ui;

import android.widget.CompoundButton;

import app.refresh.CouponRefreshTask;

import de.galrimex.ecm.ui.coupons.CouponsFragment;

public final class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CouponsFragment fragment;
    public final CouponGroup group;
    public GroupCheckListener(CouponsFragment fragment, CouponGroup group){
        this.fragment=fragment;
        this.group=group;
    }
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int id=group.chipId;
        fragment.groups.forEach(new GroupSelectionUpdater(id, isChecked));
        new Thread(new CouponRefreshTask(fragment, false, 1)).start();
    }
}
