/*
 * Caches the header row's title TextView, looked up once by id when the holder is created, for
 * bindHeaderViewHolder to fill.
 */
package app.coupon.ui;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

import de.galrimex.ecm.R;

public final class HeaderViewHolder extends ViewHolder {
    public final TextView titleView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.item_header_details);
    }
}
