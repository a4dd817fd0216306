/*
 * Shows the import coupons in a RecyclerView. Each row is a CouponViewHolder inflated from the
 * multi_item layout. On bind, the row's text is set to the coupon's EAN code and its image to a
 * barcode bitmap drawn for that code and code type. Row clicks go back to the owning
 * MultiImportFragment together with the bound coupon. The fragment supplies the list through
 * submitList, and MultiImportCouponDiffCallback decides item identity.
 */
package de.galrimex.ecm.ui.coupons;

import app.ui.snackbar.ClickActionListener;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.ecm.AppUtils;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.galrimex.ecm.R;

public final class MultiImportAdapter extends ListAdapter {
    public final MultiImportFragment fragment;

    public MultiImportAdapter(MultiImportCouponDiffCallback diffCallback, MultiImportFragment fragment) {
        super(diffCallback);
        this.fragment = fragment;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only CouponViewHolder instances,
        // whatever viewType it is given.
        CouponViewHolder holder = (CouponViewHolder) viewHolder;
        MultiImportFragment.MultiImportCoupon coupon = (MultiImportFragment.MultiImportCoupon) getItem(position);
        holder.codeView.setText(coupon.eanCode);
        // The bitmap is rebuilt on every bind, including when a recycled row scrolls back into
        // view; this adapter keeps no bitmap between binds.
        Bitmap barcode = AppUtils.createBarcodeBitmap(coupon.eanCode, coupon.eanCodeType, holder.context, holder.darkMode);
        holder.barcodeView.setImageBitmap(barcode);
        // A new listener is created per bind, so a recycled row always carries the coupon it
        // currently shows.
        holder.itemView.setOnClickListener(new ClickActionListener(fragment, 2, coupon));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int defaultType = CouponViewHolder.VIEW_TYPE;
        return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_item, parent, false));
    }
}
