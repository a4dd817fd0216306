/*
 * Keeps the five child views of one order row, found by id once when the holder is made, so
 * binding a recycled row needs no lookups. findViewById gives null for an id the inflated layout
 * lacks.
 */
package app.coupon2;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.galrimex.ecm.R;

public final class OrderViewHolder extends RecyclerView.ViewHolder {

    public final ImageView iconView, badgeView;

    public final TextView titleView;

    public final TextView subtitleView, detailView;

    public OrderViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.orderSiteText);
        this.subtitleView = view.findViewById(R.id.orderTypText);
        this.detailView = view.findViewById(R.id.orderCategorieText);
        this.iconView = view.findViewById(R.id.orderPosImg);
        this.badgeView = view.findViewById(R.id.orderTinyTypImg);
    }
}
