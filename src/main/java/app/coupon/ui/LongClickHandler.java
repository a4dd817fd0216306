/*
 * A long-click listener shared by two screens, with kind picking the branch. Kind 0 changes chip
 * selection on the coupons screen, and any other kind starts a drag of an order row. For kind 0,
 * owner must be a CouponsFragment and target a CouponGroup. For other kinds, owner must be an
 * OrdersAdapter and target an OrderViewHolder, or the casts throw.
 */
package app.coupon.ui;

import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;

import app.orders.OrderViewHolder;
import app.orders.OrdersAdapter;
import app.recycler.DragCallback;
import app.recycler.DragTouchHelper;
import app.recycler.RecyclerHolder;

import com.google.android.material.chip.Chip;

import de.galrimex.ecm.ui.coupons.CouponsFragment;
import de.galrimex.ecm.ui.home.OrdersFragment;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final Object owner;
    public final Object target;
    public LongClickHandler(Object owner, int kind, Object target){
        this.kind=kind;
        this.owner=owner;
        this.target=target;
    }
    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0:
                int id = ((CouponGroup) target).chipId;
                CouponsFragment couponsFragment=(CouponsFragment) owner;
                // A long press on the chip that is already the only checked one checks every chip;
                // otherwise only the pressed chip stays checked. With chips A, B and C and only B
                // checked, long-pressing B checks all three, and long-pressing A leaves A alone
                // checked.
                if (couponsFragment.binding.chipGroup.getCheckedChipIds().size() == 1 && couponsFragment.binding.chipGroup.getCheckedChipIds().get(0) == id) {
                    for (int i = 0; i < couponsFragment.binding.chipGroup.getChildCount(); i++)
                        ((Chip) couponsFragment.binding.chipGroup.getChildAt(i)).setChecked(true);
                } else {
                    for (int i = 0; i < couponsFragment.binding.chipGroup.getChildCount(); i++)
                        ((Chip) couponsFragment.binding.chipGroup.getChildAt(i)).setChecked(((Chip) couponsFragment.binding.chipGroup.getChildAt(i)).getId() == id);
                }
                // Returning true consumes the long click.
                return true;
            default:
                DragTouchHelper touchHelper = ((OrdersAdapter) owner).listener.touchHelper;
                DragCallback callback = touchHelper.callback;
                View recyclerView = touchHelper.recyclerView;
                RecyclerHolder holder = (OrderViewHolder) target;
                // 0xff0000 masks the drag flags of the movement flags
                if ((DragCallback.toAbsoluteDirection(callback.movementFlags(), recyclerView.getLayoutDirection()) & 0xff0000) == 0) {
                    Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
                } else if (holder.itemView.getParent() != touchHelper.recyclerView) {
                    Log.e("ItemTouchHelper",
                            "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
                } else {
                    // Any earlier velocity tracker is recycled before a fresh one is obtained, and
                    // both offsets are reset, so no motion from a previous drag carries over.
                    VelocityTracker tracker = touchHelper.velocityTracker;
                    if (tracker != null) {
                        tracker.recycle();
                    }
                    touchHelper.velocityTracker = VelocityTracker.obtain();
                    touchHelper.dy = 0.0f;
                    touchHelper.dx = 0.0f;
                    touchHelper.select(holder, 2);
                }
                // Every drag branch returns false, so this long click is not consumed.
                return false;
        }
    }
}
