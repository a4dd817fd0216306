/*
 * A map visitor for the full rebuild that gives each non-empty coupon group a chip and a section
 * adapter titled with the group title. Empty groups get neither.
 */
package app.coupon.ui;

import de.galrimex.ecm.ui.coupons.CouponsFragment;

import java.util.function.BiConsumer;

public final class GroupViewAdder implements BiConsumer {
    public final CouponsFragment fragment;
    public GroupViewAdder(CouponsFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public final void accept(Object key, Object value) {
        CouponGroup group = (CouponGroup) value;
        if(!group.coupons.isEmpty()){
            fragment.binding.chipGroup.addView(fragment.createChip(group));
            fragment.adapter.addAdapter(new CouponsAdapter(group.title, fragment, group.coupons));
        }
    }
}
