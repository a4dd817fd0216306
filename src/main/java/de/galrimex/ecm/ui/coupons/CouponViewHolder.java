/*
 * Keeps one list row's code text and barcode image views, found once when the row is created. It
 * also keeps the row's context and whether night mode was on at that moment; the adapter passes
 * that flag on when it draws the barcode.
 */
package de.galrimex.ecm.ui.coupons;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CouponViewHolder extends ViewHolder {

    public static final int VIEW_TYPE;
    public final Context context;
    public final TextView codeView;
    public final ImageView barcodeView;
    public final boolean darkMode;

    static {
        VIEW_TYPE = 0;
    }

    public CouponViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        this.codeView = view.findViewById(de.galrimex.ecm.R.id.text_info);
        this.barcodeView = view.findViewById(de.galrimex.ecm.R.id.image_barcode);
        // Masks uiMode down to its night bits. The flag is fixed for the holder's lifetime, so a
        // later theme change only affects holders created after it.
        darkMode = (this.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
