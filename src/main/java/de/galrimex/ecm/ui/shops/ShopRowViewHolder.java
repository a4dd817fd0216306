/*
 * Caches the five views of a shop row when the holder is created, so binding a recycled row needs
 * no further lookups.
 */
package de.galrimex.ecm.ui.shops;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.galrimex.ecm.R;

/**
 * A shop row of the shops list: name, coupon text, an icon for shops with or without coupons, and the favourite icon.
 */
public final class ShopRowViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView countIcon;
    public final ImageView emptyIcon;
    public final ImageView importedIcon;

    public ShopRowViewHolder(View view) {
        super(view);
        // Each field is null if the inflated layout has no view with its id, and code that binds
        // the row would then fail on use.
        titleView = view.findViewById(R.id.shop_item_title);
        subtitleView = view.findViewById(R.id.shop_item_subtitle);
        countIcon = view.findViewById(R.id.shop_item_count_icon);
        emptyIcon = view.findViewById(R.id.shop_item_empty_icon);
        importedIcon = view.findViewById(R.id.shop_item_favorite_icon);
    }
}
