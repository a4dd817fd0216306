/*
 * Feeds LiveData updates into the coupon form's dropdowns, writing straight into the fragment's
 * binding and its shops field. The shop branch reads the fragment's editCoupon at the moment of
 * each update to decide which shop text to show.
 */
package app.coupon.ui;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.lifecycle.Observer;

import app.coupon.ShopInfo;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.coupons.CouponAddFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * LiveData observer for CouponAddFragment.
 * Modes:
 *   0 — suggestion list updated → rebuild the suggestion dropdown
 *   otherwise — shop list updated → rebuild shop dropdown and pre-select current shop
 */
public final class CouponAddObserver implements Observer {

    public final int mode;
    public final CouponAddFragment fragment;

    public CouponAddObserver(CouponAddFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (mode) {
            case 0:
                List<String> suggestions = (List<String>) value;
                // An empty list leaves the current adapter and its suggestions in place.
                if (suggestions.size() > 0) {
                    fragment.binding.nameInput.setAdapter(null);
                    ArrayAdapter<String> suggestionAdapter =
                            new ArrayAdapter<String>(fragment.requireContext(),
                                    android.R.layout.simple_dropdown_item_1line,
                                    suggestions);
                    fragment.binding.nameInput.setAdapter(suggestionAdapter);
                }
                break;

            default:
                // The raw list is stored on the fragment before rendering, replacing any earlier
                // one.
                fragment.shops = (List) value;
                AutoCompleteTextView shopSpinner = fragment.binding.shopInput;
                shopSpinner.setAdapter(null);

                ArrayList<String> items = new ArrayList<>();
                // The placeholder sits at index 0 and shifts every shop by one. For shops [A, B]
                // the items are [placeholder, A, B], so dropdown position i names shops.get(i -
                // 1).
                items.add(fragment.getString(R.string.select_shop));
                for (ShopInfo shop : (List<ShopInfo>) fragment.shops) {
                    items.add(shop.name);
                }

                ArrayAdapter<String> shopAdapter =
                        new ArrayAdapter<String>(fragment.requireActivity(),
                                android.R.layout.simple_dropdown_item_1line,
                                items);
                shopSpinner.setAdapter(shopAdapter);

                // Editing shows the name of the first shop whose shopId equals the coupon's.
                // Passing false to setText avoids filtering and opening the dropdown. If no shop
                // matches, the field text is left as it was.
                if (fragment.editCoupon != null) {
                    for (int i = 0; i < fragment.shops.size(); i++) {
                        if (((ShopInfo) fragment.shops.get(i)).shopId == fragment.editCoupon.shopId) {
                            fragment.binding.shopInput.setText(((ShopInfo) fragment.shops.get(i)).name, false);
                            break;
                        }
                    }
                } else {
                    fragment.binding.shopInput.setText(fragment.getString(R.string.select_shop), false);
                }
        }
    }
}
