/*
 * A map visitor that sets the selected flag to the given value on every group whose chip id
 * matches, and leaves the other groups untouched.
 */
package app.coupon.ui;

import java.util.function.BiConsumer;

public final class GroupSelectionUpdater implements BiConsumer {
    public final int groupId;
    public final boolean checked;
    public GroupSelectionUpdater(int groupId, boolean checked){
        this.groupId=groupId;
        this.checked=checked;
    }
    @Override
    public final void accept(Object key, Object value) {
        CouponGroup couponGroup = (CouponGroup) value;
        if (couponGroup.chipId == groupId) couponGroup.selected = checked;
    }
}
