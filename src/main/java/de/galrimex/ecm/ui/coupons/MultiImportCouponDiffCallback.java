package de.galrimex.ecm.ui.coupons;

import androidx.recyclerview.widget.DiffUtil.ItemCallback;

/**
 * Items match by code, so two coupons with the same code count as the same item.
 */
public final class MultiImportCouponDiffCallback extends ItemCallback {
    @Override
    public final boolean areItemsTheSame(Object o, Object o1) {
        MultiImportFragment.MultiImportCoupon oldCoupon = (MultiImportFragment.MultiImportCoupon) o;
        MultiImportFragment.MultiImportCoupon newCoupon = (MultiImportFragment.MultiImportCoupon) o1;
        return oldCoupon.eanCode.equals(newCoupon.eanCode);
    }

    @Override
    public final boolean areContentsTheSame(Object o, Object o1) {
        MultiImportFragment.MultiImportCoupon oldCoupon = (MultiImportFragment.MultiImportCoupon) o;
        MultiImportFragment.MultiImportCoupon newCoupon = (MultiImportFragment.MultiImportCoupon) o1;
        // Contents compare by reference, so a different object with an equal code is always
        // treated as changed and rebound.
        return oldCoupon == newCoupon;
    }
}
