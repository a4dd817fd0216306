/*
 * One Consumer class whose behaviour depends on kind, so several forEach calls share one
 * implementation. target's type depends on kind, and element's type on the collection being
 * iterated. Kinds outside 0 to 4 do nothing.
 */
package app.ui.listeners;

import android.widget.ImageView;

import app.ecm.NetworkClient;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.ui.home.CouponListAdapter;
import de.galrimex.ecm.ui.home.CouponSection;
import de.galrimex.ecm.ui.home.CouponSelectionFragment;

import java.util.function.Consumer;

/**
 * Per-element actions of forEach calls, chosen by kind:
 * 0 a coupon whose rating changed while offline is sent to the ratings server (TaskRunner kind 27);
 * 1 a section of the coupon selection becomes a list section of its adapter (ResultObserver);
 * 2 a selected coupon raises the count in the int[1] target (coupon selection);
 * 3 the coupon with the EAN code of target is preselected (ResultObserver);
 * 4 a barcode image of the checkout lets go of its bitmap when the checkout is left (DispatchAdapter).
 */
public final class ViewConsumer implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public ViewConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object element) {
        switch (kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                Coupon coupon = (Coupon) element;
                // Sends the coupon's current ratingUser as the vote, together with the activity
                // and its view model.
                NetworkClient.syncVote(mainActivity, coupon, coupon.ratingUser, mainActivity.viewModel);
                break;
            }
            case 1: {
                CouponSelectionFragment fragment = (CouponSelectionFragment) target;
                CouponSection section = (CouponSection) element;
                // Each call appends one child adapter, so sections appear in the order forEach
                // visits them.
                fragment.adapter.addAdapter(new CouponListAdapter(section, fragment.couponChangeListener));
                break;
            }
            case 2: {
                // The one-element array carries the count across calls, because accept cannot
                // return a value. For example, three selected views raise target[0] from 0 to 3.
                if (((CouponSelectionFragment.CouponSelectionView) element).selected) {
                    ((int[]) target)[0]++;
                }
                break;
            }
            case 3: {
                CouponSelectionFragment.CouponSelectionView item = (CouponSelectionFragment.CouponSelectionView) element;
                // equals is called on target, so a null item.eanCode never matches. A matching
                // coupon is only ever selected here, never cleared.
                if (target.equals(item.eanCode)) {
                    item.selected = true;
                }
                break;
            }
            // Clearing the drawable lets its bitmap be collected once nothing else holds it.
            case 4: {
                ((ImageView) element).setImageDrawable(null);
                break;
            }
        }
    }
}
