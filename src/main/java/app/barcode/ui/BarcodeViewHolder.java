/*
 * Holds the four views of one barcode sheet row; BarcodeAdapter.onCreateViewHolder fills these
 * public fields right after constructing the holder.
 */
package app.barcode.ui;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class BarcodeViewHolder extends ViewHolder {
    public MaterialCardView card;
    public TextView label;
    public ImageView image;
    public ImageView selectedIcon;

    public BarcodeViewHolder(View view) {
        super(view);
    }
}
