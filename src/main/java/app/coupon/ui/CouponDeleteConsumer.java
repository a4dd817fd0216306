/*
 * Walks the fragment's coupon groups as a map visitor and deletes the one coupon whose running
 * position, counted across the coupons of selected groups only, equals the index it was built
 * with. Unselected groups are skipped without advancing the count. The deleted coupon is taken out
 * of its group's list, announced to the adapter, dropped from the view model's cache and handed to
 * a database task on the shared executor.
 */
package app.coupon.ui;

import android.util.Log;

import app.model.CouponItem;
import app.tasks.CouponDbTask;

import de.galrimex.ecm.data.ECMDatabase;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.coupons.CouponsFragment;

import java.util.function.BiConsumer;

public final class CouponDeleteConsumer implements BiConsumer {
    public final CouponsFragment fragment;
    /**
     * A one-element array, so every accept call of the same forEach pass reads and advances one
     * shared count.
     */
    public final int[] counter;
    public final int groupIndex;
    public CouponDeleteConsumer(CouponsFragment fragment,int[] counter,int groupIndex){
        this.fragment=fragment;
        this.counter=counter;
        this.groupIndex=groupIndex;
    }
    @Override
    public final void accept(Object key, Object value) {
        CouponGroup group = (CouponGroup) value;
        if (group.selected) {
            // the counter runs over all selected groups; the coupon it hits at groupIndex is deleted
            for (int i = 0; i < group.coupons.size(); i++) {
                if (counter[0] == groupIndex) {
                    CouponItem item = (CouponItem) group.coupons.get(i);
                    fragment.adapter.notifyItemRangeRemoved(groupIndex, 1);
                    try {
                        group.coupons.remove(i);
                        Log.v("ECM TAG", "delete " + "Coupon: " + item.coupon.eanCode);
                    } catch (Exception e) {
                        Log.e("ECM DELETE ITEM", e.getLocalizedMessage());
                    }
                    MainViewModel model = fragment.viewModel;
                    // The eanCode was read before the removal, so it still names the deleted
                    // coupon when the task runs.
                    ECMDatabase.databaseExecutor.execute(new CouponDbTask(model.couponRepository, 23, item.coupon.eanCode));
                    fragment.viewModel.couponCache.remove(item.coupon.eanCode);
                }
                // The count rises on every coupon, match or not, so it equals groupIndex at most
                // once and a pass deletes at most one coupon.
                counter[0]++;
            }
        }
    }
}
