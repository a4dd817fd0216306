/*
 * Marks each coupon by whether its EAN code has a cashing in shop_coupon_relation, then sorts a
 * copy of the list on the worker thread. It then moves to the UI thread to refill fragment.groups
 * and run the CouponsUpdateTask steps. The database read stays off the main thread, while all
 * changes to the groups happen on it. The visibility step (kind 2) always runs after the rebuild
 * or refresh step.
 */
package app.refresh;

import android.database.Cursor;
import android.view.View;

import app.coupon.ui.CouponGroup;
import app.coupon.ui.CouponsUpdateTask;
import app.model.CouponItem;

import de.galrimex.ecm.data.ECMDatabase;
import de.galrimex.ecm.ui.coupons.CouponsFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Off the main thread: sorts the fragment's coupons by its sortOption, groups them by title into
 * fragment.groups (a group keeps its chip and selection; a new title gets a new, selected group)
 * and posts the UI update: a full rebuild of chips and sections when rebuild is set, else a
 * refresh (CouponsUpdateTask 0 or 1), then the list visibility (CouponsUpdateTask 2).
 */
public final class CouponRefreshTask implements Runnable {
    public final CouponsFragment fragment;
    public final boolean rebuild;
    public final int kind;

    public CouponRefreshTask(CouponsFragment fragment, boolean rebuild, int kind) {
        this.fragment = fragment;
        this.rebuild = rebuild;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A detached fragment has no activity, so requireContext and requireActivity below would
        // throw; the refresh is simply dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        // The list is a copy, so sorting does not reorder fragment.coupons. The CouponItem objects
        // are shared, so the activated flags set below show through fragment.coupons too.
        List<CouponItem> items = new ArrayList<>(fragment.coupons);
        // a coupon with a cashing on record is a used one: its row offers the reset (CouponItemViewHolder)
        Set<String> used = new HashSet<>();
        // try-with-resources closes the cursor even if a read throws. Rows with mustDeleted set
        // are ignored, and DISTINCT plus the set count each code once however many cashings it
        // has.
        try (Cursor cursor = ECMDatabase.getDatabase(fragment.requireContext())
                .query("SELECT DISTINCT COUPON_CODE FROM shop_coupon_relation WHERE mustDeleted = 0", null)) {
            while (cursor.moveToNext()) {
                used.add(cursor.getString(0));
            }
        }
        for (CouponItem item : items) {
            item.activated = used.contains(item.coupon.eanCode);
        }
        // List.sort is stable, so coupons that are equal under the chosen key keep their order
        // from fragment.coupons.
        items.sort(comparator(fragment.sortOption));
        // the groups are changed on the main thread, where CouponsUpdateTask reads them
        fragment.requireActivity().runOnUiThread(() -> {
            // Clearing drops every group, so each title gets a new chip id and starts selected
            // again. Without rebuild, existing groups keep their chipId and selected state.
            if (rebuild) {
                fragment.groups.clear();
            }
            // Each group is emptied first, so a title with no coupons left keeps an empty list
            // rather than its old coupons.
            for (CouponGroup group : fragment.groups.values()) {
                group.coupons = new ArrayList();
            }
            for (CouponItem item : items) {
                // Null titles are grouped under the empty string, so all untitled coupons share
                // one group.
                String title = item.coupon.title == null ? "" : item.coupon.title;
                CouponGroup group = fragment.groups.get(title);
                if (group == null) {
                    group = new CouponGroup();
                    group.chipId = View.generateViewId();
                    group.title = title;
                    group.selected = true;
                    group.coupons = new ArrayList();
                    fragment.groups.put(title, group);
                }
                group.coupons.add(item);
            }
            // Records the list this grouping was built from.
            fragment.lastResult = fragment.coupons;
            new CouponsUpdateTask(fragment, rebuild ? 0 : 1).run();
            new CouponsUpdateTask(fragment, 2).run();
        });
    }

    /** 0 end date, 1 latest end date first, 2 start date, 3 highest value first, 4 shop name, 5 code. */
    private static Comparator<CouponItem> comparator(int option) {
        switch (option) {
            case 1:
                // nullsLast wraps the reversed order, so coupons without an end date still come
                // last.
                return Comparator.comparing((CouponItem item) -> item.coupon.endDate, Comparator.nullsLast(Comparator.reverseOrder()));
            case 2:
                return Comparator.comparing((CouponItem item) -> item.coupon.startDate, Comparator.nullsLast(Comparator.naturalOrder()));
            case 3:
                // Negating the value sorts in descending order. For example, values 2, 5 and 3
                // give keys -2, -5 and -3, and the order 5, 3, 2.
                return Comparator.comparingDouble((CouponItem item) -> -item.coupon.factorValue);
            case 4:
                // A coupon without a shop sorts as the empty name, which comes before every
                // non-empty name.
                return Comparator.comparing((CouponItem item) -> item.shop == null ? "" : item.shop.name, Comparator.nullsLast(Comparator.naturalOrder()));
            case 5:
                return Comparator.comparing((CouponItem item) -> item.coupon.eanCode, Comparator.nullsLast(Comparator.naturalOrder()));
            // Any option outside 1 to 5, including 0, sorts by ascending end date with missing
            // dates last.
            default:
                return Comparator.comparing((CouponItem item) -> item.coupon.endDate, Comparator.nullsLast(Comparator.naturalOrder()));
        }
    }
}
