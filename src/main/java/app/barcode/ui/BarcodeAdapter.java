/*
 * Shows each barcode type as a row that has a label, a preview image and a selection icon. The
 * preview is drawn from content, which the card form updates before it asks for a refresh. Each
 * bound row gets an ActionClickListener of kind 0 that carries this adapter and the row's
 * position, so taps reach the card form through scanCallback.fragment.
 */
package app.barcode.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.ecm.AppUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import de.galrimex.ecm.R;

import java.util.ArrayList;

public final class BarcodeAdapter extends RecyclerView.Adapter {

    public final ArrayList items;
    public final ScanResultCallback scanCallback;
    public final Context context;
    /**
     * Starts empty, so no preview is drawn until the form supplies text.
     */
    public String content = "";

    public BarcodeAdapter(ArrayList items, ScanResultCallback scanCallback, Context context) {
        this.items = items;
        this.scanCallback = scanCallback;
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        BarcodeViewHolder barcodeViewHolder = (BarcodeViewHolder) viewHolder;
        BarcodeItem barcodeItem = (BarcodeItem) items.get(position);
        // A null item leaves the recycled holder showing whatever it was last bound to.
        if (barcodeItem != null) {
            // Lowercasing lets stored names such as "EAN_13" and "ean13" reach the same branch.
            String lowerCase = barcodeItem.text.toLowerCase();
            lowerCase.getClass();
            // Stays null whenever the content does not fit the format, which clears any image left
            // over from earlier.
            Bitmap bitmap = null;
            Context context = this.context;
            // the preview is only drawn for content the format can hold
            switch (lowerCase) {
                case "ean_13":
                case "ean13":
                    barcodeViewHolder.label.setText(R.string.barcode_type_ean13);
                    // For example, content "12345" draws no EAN-13 preview but does draw CODE128,
                    // QR and Aztec previews. A type name matched by no case gets no label or
                    // image, but it still gets a click listener.
                    if (this.content.length() == 13) {
                        bitmap = AppUtils.createBarcodeBitmap(this.content, "EAN13", context, false);
                    }
                    barcodeViewHolder.image.setImageBitmap(bitmap);
                    break;
                case "code_128":
                case "code128":
                    barcodeViewHolder.label.setText(R.string.barcode_type_code128);
                    if (this.content.length() > 0) {
                        bitmap = AppUtils.createBarcodeBitmap(this.content, "CODE128", context, false);
                    }
                    barcodeViewHolder.image.setImageBitmap(bitmap);
                    break;
                case "qr_code":
                case "qrcode":
                    barcodeViewHolder.label.setText(R.string.barcode_type_qrcode);
                    if (this.content.length() > 0) {
                        bitmap = AppUtils.createBarcodeBitmap(this.content, "QRCODE", context, false);
                    }
                    barcodeViewHolder.image.setImageBitmap(bitmap);
                    break;
                case "aztec":
                    barcodeViewHolder.label.setText(R.string.barcode_type_aztec);
                    if (this.content.length() > 0) {
                        bitmap = AppUtils.createBarcodeBitmap(this.content, "AZTEC", context, false);
                    }
                    barcodeViewHolder.image.setImageBitmap(bitmap);
                    break;
            }
            barcodeViewHolder.card.setOnClickListener(new ActionClickListener(this, barcodeItem, position, 0));
            if (barcodeItem.selected) {
                // 0 is View.VISIBLE; 4 is View.INVISIBLE, which hides the icon but keeps its
                // layout space.
                barcodeViewHolder.selectedIcon.setVisibility(0);
            } else {
                barcodeViewHolder.selectedIcon.setVisibility(4);
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.barcode_sheet_item, viewGroup, false);
        BarcodeViewHolder barcodeViewHolder = new BarcodeViewHolder(itemView);
        // The holder's view fields are filled here, after construction, and stay null until this
        // runs.
        barcodeViewHolder.label = itemView.findViewById(R.id.barcode_sheet_item_label);
        barcodeViewHolder.image = itemView.findViewById(R.id.barcode_sheet_item_img);
        barcodeViewHolder.card = itemView.findViewById(R.id.barcode_sheet_item_card);
        barcodeViewHolder.selectedIcon = itemView.findViewById(R.id.barcode_sheet_item_selected);
        return barcodeViewHolder;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
