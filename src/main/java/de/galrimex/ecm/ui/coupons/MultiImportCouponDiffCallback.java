/*
 * Tells the list's diffing when two import coupons are the same entry and when a bound row must be
 * redrawn.
 */
package de.galrimex.ecm.ui.coupons;

import androidx.recyclerview.widget.DiffUtil.ItemCallback;

public final class MultiImportCouponDiffCallback extends ItemCallback {
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        MultiImportFragment.MultiImportCoupon oldCoupon = (MultiImportFragment.MultiImportCoupon) oldItem;
        MultiImportFragment.MultiImportCoupon newCoupon = (MultiImportFragment.MultiImportCoupon) newItem;
        // Coupons with equal EAN codes count as one identity, so duplicate codes in one list look
        // like the same item to the diff.
        return oldCoupon.eanCode.equals(newCoupon.eanCode);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        MultiImportFragment.MultiImportCoupon oldCoupon = (MultiImportFragment.MultiImportCoupon) oldItem;
        MultiImportFragment.MultiImportCoupon newCoupon = (MultiImportFragment.MultiImportCoupon) newItem;
        // Contents are compared by reference. A new object with an equal code counts as changed
        // and is rebound, while a changed field on the same object is not noticed.
        return oldCoupon == newCoupon;
    }
}
