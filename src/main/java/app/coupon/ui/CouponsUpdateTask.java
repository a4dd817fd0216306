/*
 * Applies one of three view updates to the coupons fragment, chosen by the action code. Code 0
 * rebuilds the chips and the sections from scratch. Code 1 rebuilds only the sections and adds
 * chips just when none exist. Any other code attaches the adapter once and shows or hides the list
 * by its item count.
 */
package app.coupon.ui;

import android.view.View;

import app.ecm.AppUtils;

import de.galrimex.ecm.ui.coupons.CouponsFragment;

public final class CouponsUpdateTask implements Runnable {
    public final int action;
    public final CouponsFragment fragment;
    public CouponsUpdateTask(CouponsFragment fragment, int action){
        this.action=action;
        this.fragment=fragment;
    }
    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Chips and sections are cleared before GroupViewAdder adds back one chip and one
                // section per non-empty group.
                fragment.binding.chipGroup.removeAllViews();
                fragment.adapter.clearSections();
                fragment.adapter.notifyDataSetChanged();
                fragment.groups.forEach(new GroupViewAdder(fragment));
                fragment.adapter.notifyDataSetChanged();
                break;
            case 1:
                fragment.adapter.clearSections();
                // Chips are added only when the chip group is empty, so repeated refreshes do not
                // duplicate them.
                boolean addChips = fragment.binding.chipGroup.getChildCount() == 0;
                fragment.groups.forEach(new GroupChipRefresher(fragment, addChips));
                fragment.adapter.notifyDataSetChanged();
                break;
            default:
                // The adapter is attached and the layout animation run only when the list has no
                // adapter yet.
                if(fragment.binding.couponRecycler.getAdapter()==null){
                    fragment.binding.couponRecycler.setAdapter(fragment.adapter);
                    AppUtils.runLayoutAnimation(fragment.binding.couponRecycler);
                }
                if(fragment.adapter.getItemCount()==0){
                    fragment.binding.couponRecycler.setVisibility(View.GONE);
                }else fragment.binding.couponRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }
}
