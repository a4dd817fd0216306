package app.coupon.ui;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for a coupon group row containing a header with title/date
 * and a nested RecyclerView for coupon items within the group.
 */
public final class GroupViewHolder extends ViewHolder {
    /**
     * These views stay null after construction. CouponGroupAdapter.onCreateViewHolder assigns them
     * right after creating the holder.
     */
    public TextView titleView;
    public TextView dateView;
    public TextView noteView;
    public RecyclerView itemsView;

    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
