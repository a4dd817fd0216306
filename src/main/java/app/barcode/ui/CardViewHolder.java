/*
 * Holds the views of one card row from the cards_item layout, plus the row's Context and whether
 * night mode is on, so binding code can draw the barcode without looking these up again.
 */
package app.barcode.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.galrimex.ecm.R;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final Context context;
    /**
     * This is computed once at construction, so a mode change while the holder lives is not
     * reflected. ItemListAdapter passes it to the barcode renderer.
     */
    public final boolean darkMode;

    static {
        VIEW_TYPE = 0;
    }

    public CardViewHolder(View view) {
        super(view);
        context = view.getContext();
        titleView = view.findViewById(R.id.card_name);
        subtitleView = view.findViewById(R.id.card_code);
        iconView = view.findViewById(R.id.card_image);
        // true when the night UI mode is active
        darkMode = (context.getResources().getConfiguration().uiMode & 0x30) == 32;
    }
}
