/*
 * Adapts a shared list of ShopCouponEntry objects to the orders screen's RecyclerView, inflating
 * order_item rows and filling each one from the entry at its position.
 */
package app.coupon2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.coupon.ShopCouponEntry;
import app.tasks.DispatchAdapter;

import de.galrimex.ecm.R;

import java.util.ArrayList;

/**
 * The rows of the Orders screen: one OrderViewHolder per ShopCouponEntry of items, in list order
 * (the coupon title and its place). items is the list the order observers fill and the drag
 * callback reorders.
 */
public final class CouponAdapter extends RecyclerView.Adapter<OrderViewHolder> {
    public final Context context;
    public final ArrayList items;
    public final DispatchAdapter listener;

    public CouponAdapter(Context context, ArrayList items, DispatchAdapter listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        ShopCouponEntry entry = (ShopCouponEntry) items.get(position);
        holder.titleView.setText(entry.couponName);
        // The place is the 1-based adapter position, e.g. position 0 shows place 1; it is set only
        // at bind time, so rows keep their old numbers after a move until they are bound again.
        holder.subtitleView.setText(context.getString(R.string.order_position, position + 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
