/*
 * Holds the loop bodies of several forEach walks in one Consumer class. kind picks the branch and
 * fixes what target and argument must be, so a wrong pairing fails with ClassCastException at the
 * first element. Results go out through the mutable target or argument (atomics, an int array,
 * lists, ItemState rows) or through database writes, and the caller reads them after the walk. An
 * unknown kind does nothing.
 */
package de.galrimex.ecm.helpers;

import app.coupon.OrderDao;
import app.coupon.ShopCouponEntry;
import app.coupon.ShopCouponRelation;
import app.coupon.UrlEntry;
import app.coupon2.ItemState;
import app.ecm.AppUtils;
import app.ecm.CouponRelationHelper;
import app.tasks.SyncTask;
import app.ui.listeners.MainActivityAction;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;
import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.home.HomeFragment;
import de.galrimex.ecm.ui.home.OrdersFragment;

import java.util.List;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Per-element actions of forEach calls, chosen by kind:
 * 0 a relation not yet synced (a coupon the user cashed) is sent to the partner-sync server when it was cashed on the
 *   day of the shared calendar; one marked mustDeleted is sent as a deletion (TaskRunner at start);
 * 2 a coupon valid in every shop is counted in the home list's "all shops" row (HomeFragmentObserver);
 * 3 a cashing of a coupon, with no card chosen: cashed without a card hides the coupon, cashed with a card names
 *   that card (ResultObserver, coupon selection);
 * 4 the community list among the coupon lists: its freshness check is due (HomeFragmentObserver);
 * 6 the order rows of a shop are numbered in list order and stored (OrdersFragment, ClickDispatcher 13);
 * 7 a coupon title of the shop, once, for a first order (OrdersUpdateObserver);
 * 8 a coupon list without an address stops "accept" (FragmentMenuHandler, url lists).
 */
public final class CouponMatchConsumer implements Consumer<Object> {
    /**
     * What target and argument must be depends on kind. For example, kind 6 expects an
     * OrdersFragment here and an int[] counter as the argument.
     */
    public final Object target;
    public final int kind;
    public final Object argument;

    public CouponMatchConsumer(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object element) {
        switch (kind) {
            case 0: {
                MainActivity mainActivity = ((MainActivityAction) target).activity;
                ShopCouponRelation relation = (ShopCouponRelation) element;
                Calendar now = (Calendar) argument;
                // A relation marked for deletion is sent as a delete whatever its cash date.
                // Otherwise only a relation cashed on the same day as the argument is sent as an
                // add; older or undated ones are skipped.
                if (relation.mustDeleted) {
                    CouponRelationHelper.syncCouponRelation(mainActivity, mainActivity.viewModel, relation, SyncTask.ACTION_DELETE);
                } else if (relation.cashDate != null && AppUtils.isSameDay(relation.cashDate, now)) {
                    CouponRelationHelper.syncCouponRelation(mainActivity, mainActivity.viewModel, relation, SyncTask.ACTION_ADD);
                }
                break;
            }
            case 2: {
                MainViewModel model = (MainViewModel) target;
                Coupon coupon = (Coupon) element;
                List<ItemState> states = (List<ItemState>) argument;
                String range = model.getApplication().getString(R.string.subgroup_range);
                // The all-shops row is found by its text. If it exists, this coupon raises both
                // its position and its index by one, and no new row is added.
                for (ItemState state : states) {
                    if (range.equals(state.text)) {
                        state.position++;
                        state.index++;
                        return;
                    }
                }
                // One row for all of them: its tap opens the selection with shopID -1 (SectionRowClickListener).
                ItemState state = new ItemState();
                state.label = range;
                state.text = range;
                // count takes the coupon's shop ID, which is -1 for the coupons counted here.
                state.count = coupon.shopId;
                state.position = 1;
                state.index = 1;
                states.add(state);
                break;
            }
            case 3: {
                ShopCouponRelation relation = (ShopCouponRelation) element;
                // cardId -1 means cashed without a card, so the flag is cleared. Any other ID is
                // stored, so with several cashings the last one walked wins.
                if (relation.cardId == -1) {
                    ((AtomicBoolean) target).set(false);
                } else {
                    ((AtomicInteger) argument).set(relation.cardId);
                }
                break;
            }
            case 4: {
                HomeFragment fragment = (HomeFragment) target;
                UrlEntry entry = (UrlEntry) element;
                // Only an active entry whose url equals the string resource sets the flag. Nothing
                // here clears it, so one match keeps it true.
                if (entry.isActive && fragment.getString(R.string.XML_army).equals(entry.url)) {
                    ((AtomicBoolean) argument).set(true);
                }
                break;
            }
            case 6: {
                OrdersFragment fragment = (OrdersFragment) target;
                ShopCouponEntry entry = (ShopCouponEntry) element;
                int[] position = (int[]) argument;
                // Post-increment: the first entry gets the counter's start value, say 0, and the
                // shared array then holds 1 for the next entry.
                entry.order = position[0]++;
                OrderDao dao = (OrderDao) fragment.viewModel.orderRepository.target;
                // flagged rows were made from the shop's coupons and are not stored yet.
                if (entry.flagged) {
                    // order_table is keyed by CouponName alone: the title's row of another shop gives way.
                    dao.database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `order_table` WHERE `CouponName` = ?", new Object[]{entry.couponName});
                    dao.insertionAdapter.insert(entry);
                    // Cleared after the insert, so a later pass updates this row instead of
                    // inserting it again.
                    entry.flagged = false;
                } else {
                    dao.updateAdapter.handle(entry);
                }
                break;
            }
            case 7: {
                List<String> seen = (List<String>) target;
                String title = ((Coupon) element).title;
                // seen is shared across the walk, so a title repeated on several coupons is added
                // to the argument list once, in first-seen order.
                if (title != null && !seen.contains(title)) {
                    seen.add(title);
                    ((List<String>) argument).add(title);
                }
                break;
            }
            case 8: {
                UrlEntry entry = (UrlEntry) element;
                // A null, empty or whitespace-only address sets the flag. As in kind 4, nothing
                // here resets it.
                if (entry.url == null || entry.url.trim().isEmpty()) {
                    ((AtomicBoolean) argument).set(true);
                }
                break;
            }
        }
    }
}
