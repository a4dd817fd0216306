/*
 * Holds one title and the selection rows that share it; both fields are plain and mutable, and
 * they stay null until a caller sets them.
 */
package de.galrimex.ecm.ui.home;

import java.util.ArrayList;

/**
 * Coupons of the selection list that share one title, before they become a CouponListAdapter.
 */
public final class CouponSection {
    public String title;
    public ArrayList<CouponSelectionFragment.CouponSelectionView> items;
}
