/*
 * Holds the card row's views for the card selection list, finding the name, code and barcode views
 * once by id and fixing whether dark mode applies.
 */
package app.coupon2;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.galrimex.ecm.R;

/**
 * The row holder of the card selection list (ItemListAdapter view type 1): the same card row
 * layout as CardViewHolder, with the card's name, code and barcode. Dark mode is read once, at
 * creation (night mask 0x30, 32 meaning night).
 */
public final class ShopViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final Context context;
    public final boolean darkMode;

    public ShopViewHolder(View view) {
        super(view);
        context = view.getContext();
        titleView = view.findViewById(R.id.card_name);
        subtitleView = view.findViewById(R.id.card_code);
        iconView = view.findViewById(R.id.card_image);
        // Read only here, so a night-mode change during the holder's life is not seen until new
        // holders are created.
        darkMode = (context.getResources().getConfiguration().uiMode & 0x30) == 32;
    }
}
