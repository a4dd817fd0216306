/*
 * Looks up the title and tick views of one card row once, when the holder is created, so binding a
 * recycled row needs no further search. Either field is null if the layout lacks its id.
 */
package de.galrimex.ecm.ui.shops;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.galrimex.ecm.R;

/**
 * A card row of the shop form: the card's name and a tick shown while the card is linked.
 */
public final class SelectableItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ImageView checkIcon;

    public SelectableItemViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.shop_card_item_title);
        checkIcon = view.findViewById(R.id.shop_card_item_check);
    }
}
