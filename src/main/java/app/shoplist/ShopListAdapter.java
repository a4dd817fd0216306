/*
 * Holds the ShopsFragment that a shop row's click is routed back to; it keeps no other state.
 */
package app.shoplist;

import de.galrimex.ecm.ui.shops.ShopsFragment;

/**
 * The shops list's click owner: a tapped shop row opens that shop's coupons from this fragment.
 */
public final class ShopListAdapter {
    public final ShopsFragment fragment;

    public ShopListAdapter(ShopsFragment fragment) {
        this.fragment = fragment;
    }
}
