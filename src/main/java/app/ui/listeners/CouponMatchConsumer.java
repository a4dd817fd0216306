package app.ui.listeners;

import app.coupon.ShopCouponRelation;
import app.ecm.AppUtils;
import app.ecm.CouponRelationHelper;
import app.tasks.SyncTask;

import de.galrimex.ecm.MainActivity;

import java.util.Calendar;
import java.util.function.Consumer;

/**
 * Per-element actions of forEach calls, chosen by kind. Kind 0: a relation not yet synced (a
 * coupon the user cashed) is sent to the partner-sync server when it was cashed on the day of the
 * shared calendar; one marked mustDeleted is sent as a deletion.
 */
public final class CouponMatchConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;
    public final Object argument;

    public CouponMatchConsumer(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void accept(Object element) {
        switch (kind) {
            case 0: {
                MainActivity mainActivity = ((MainActivityAction) target).activity;
                ShopCouponRelation relation = (ShopCouponRelation) element;
                Calendar now = (Calendar) argument;
                if (relation.mustDeleted) {
                    CouponRelationHelper.syncCouponRelation(mainActivity, mainActivity.viewModel, relation, SyncTask.ACTION_DELETE);
                } else if (relation.cashDate != null && AppUtils.isSameDay(relation.cashDate, now)) {
                    CouponRelationHelper.syncCouponRelation(mainActivity, mainActivity.viewModel, relation, SyncTask.ACTION_ADD);
                }
                break;
            }
        }
    }
}
