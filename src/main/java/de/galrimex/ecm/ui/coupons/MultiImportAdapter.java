package de.galrimex.ecm.ui.coupons;

import app.ui.snackbar.ClickActionListener;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.ecm.AppUtils;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Each row shows a coupon's code as text and a barcode image built from its code and codeType.
 */
public final class MultiImportAdapter extends ListAdapter {
    public final MultiImportFragment fragment;

    public MultiImportAdapter(MultiImportCouponDiffCallback diffCallback, MultiImportFragment fragment) {
        super(diffCallback);
        this.fragment = fragment;
    }

    @Override
    public final void onBindViewHolder(ViewHolder h, int i) {
        CouponViewHolder holder = (CouponViewHolder) h;
        MultiImportFragment.MultiImportCoupon coupon = (MultiImportFragment.MultiImportCoupon) getItem(i);
        holder.codeView.setText(coupon.eanCode);
        // The bitmap is built again on every bind, including the rebinds forced by
        // notifyDataSetChanged.
        Bitmap barcode = AppUtils.createBarcodeBitmap(coupon.eanCode, coupon.eanCodeType, holder.context, holder.darkMode);
        holder.barcodeView.setImageBitmap(barcode);
        // A new listener on every bind carries the coupon now at this position, so a recycled row
        // never keeps the previous coupon.
        holder.itemView.setOnClickListener(new ClickActionListener(fragment, 2, coupon));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup v, int t) {
        int defaultType = CouponViewHolder.VIEW_TYPE;
        // Passing the parent with attachToRoot false gives the row its layout params but leaves
        // attaching to RecyclerView.
        return new CouponViewHolder(LayoutInflater.from(v.getContext()).inflate(de.galrimex.ecm.R.layout.multi_item, v, false));
    }
}
