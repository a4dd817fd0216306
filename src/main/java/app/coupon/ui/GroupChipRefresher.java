/*
 * Visits each coupon group during a section rebuild. It adds the group's chip when asked to, and
 * adds a section adapter when the group is selected and has coupons. It also removes the chip of a
 * group whose coupon list is empty.
 */
package app.coupon.ui;

import com.google.android.material.chip.Chip;

import de.galrimex.ecm.ui.coupons.CouponsFragment;

import java.util.function.BiConsumer;

public final class GroupChipRefresher implements BiConsumer {
    public final CouponsFragment fragment;
    public final boolean addChip;
    public GroupChipRefresher(CouponsFragment fragment, boolean addChip){
        this.fragment=fragment;
        this.addChip = addChip;
    }
    @Override
    public final void accept(Object key, Object value) {
        CouponGroup group = (CouponGroup) value;
        if(addChip) {
            fragment.binding.chipGroup.addView(fragment.createChip(group));
        }
        if(group.selected && !group.coupons.isEmpty())fragment.adapter.addAdapter(new CouponsAdapter(group.title, fragment, group.coupons));
        if(group.coupons.isEmpty()) {
            // Only the first chip with a matching id is removed, and the loop stops before the
            // shifted indices are read.
            for (int i = 0; i < fragment.binding.chipGroup.getChildCount(); i++) {
                if (((Chip) fragment.binding.chipGroup.getChildAt(i)).getId() == group.chipId) {
                    fragment.binding.chipGroup.removeViewAt(i);
                    break;
                }
            }
        }
    }
}
