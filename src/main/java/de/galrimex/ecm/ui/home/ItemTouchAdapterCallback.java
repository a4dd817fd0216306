/*
 * Lets the user drag rows of a CouponAdapter list up and down. ItemTouchHelper asks
 * getMovementFlags which moves are allowed, calls onMove each time the dragged row passes another,
 * and calls clearView when the row is dropped. The adapter's items list is reordered in place, so
 * any code holding that list sees the new order.
 */
package de.galrimex.ecm.ui.home;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.coupon2.CouponAdapter;

import java.util.Collections;

/**
 * Drag callback of the Orders list: a long press lifts a row, moving it up or down reorders the
 * adapter's items; rows are not swiped.
 */
public final class ItemTouchAdapterCallback extends ItemTouchHelper.Callback {
    public final CouponAdapter adapter;

    public ItemTouchAdapterCallback(CouponAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only vertical drag directions are allowed; the swipe flags are 0, so onSwiped is never
        // reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The item is moved by adjacent swaps so the rows in between keep their order. Example:
        // moving 1 to 3 swaps (1,2) then (2,3); each row that was between shifts up one place,
        // which a single swap of 1 and 3 would not do.
        int from = source.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(adapter.items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(adapter.items, i, i - 1);
            }
        }
        // The adapter is told only of the single move here; the full refresh waits for clearView,
        // so the drag animation is not interrupted.
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The places shown in the rows follow the new order.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
