/*
 * Holds the title text and the MaterialCardView of one card row. They are looked up by id once,
 * when the holder is created, so binding a recycled row reuses them. Either one is null if the
 * inflated layout lacks that id.
 */
package app.coupon2;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import de.galrimex.ecm.R;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;

    public final MaterialCardView cardView;

    public CardViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.card_expiry_toolbar_text);
        this.cardView = view.findViewById(R.id.card_item);
        ImageView iconView = view.findViewById(R.id.info_cacard_image);
    }
}
