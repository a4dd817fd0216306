package app.coupon2;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
        titleView = (TextView) view.findViewById(2131296484);
        subtitleView = (TextView) view.findViewById(2131296481);
        iconView = (ImageView) view.findViewById(2131296482);
        darkMode = (context.getResources().getConfiguration().uiMode & 0x30) == 32;
    }
}
