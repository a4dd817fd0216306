/*
 * Fills the two dropdowns of the add-import screen from observed lists. Mode 0 uses the list as
 * category entries as given. Every other mode treats the list as shops: it stores and sorts the
 * list on the fragment, builds the shop dropdown behind a leading prompt entry, and then
 * preselects a shop or the prompt.
 */
package app.coupon.ui;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.coupons.MultiImportAddFragment;
import app.coupon.ShopInfo;
import app.core.ComparatorByValue;

import java.util.ArrayList;
import java.util.List;

public final class MultiImportAddObserver
implements androidx.lifecycle.Observer {
    public final int mode;
    public final MultiImportAddFragment fragment;
    
    public MultiImportAddObserver(MultiImportAddFragment multiImportAddFragment, int mode) {
        this.mode = mode;
        this.fragment = multiImportAddFragment;
    }
    
    @Override
    public final void onChanged(Object object) {
        int currentMode = this.mode;
        List list = (List)object;
        switch (currentMode) {
            case 0: {
                MultiImportAddFragment multiImportAddFragment = this.fragment;
                // An empty category list leaves the previous adapter and its entries in place.
                if (list.size() > 0) {
                    AutoCompleteTextView autoCompleteTextView = multiImportAddFragment.binding.categoryInput;
                    autoCompleteTextView.setAdapter(null);
                    ArrayAdapter arrayAdapter = new ArrayAdapter(multiImportAddFragment.getContext(), android.R.layout.simple_dropdown_item_1line, list);
                    multiImportAddFragment.binding.categoryInput.setAdapter(arrayAdapter);
                    return;
                }
                return;
            }
            default: {
                MultiImportAddFragment multiImportAddFragment = this.fragment;
                // The list is stored before the in-place sort, so the fragment's shops field and
                // the observed list object both end up sorted.
                multiImportAddFragment.shops = list;
                list.sort(new ComparatorByValue(5));
                AutoCompleteTextView autoCompleteTextView = multiImportAddFragment.binding.shopInput;
                autoCompleteTextView.setAdapter(null);
                ArrayList arrayList = new ArrayList<String>();
                // The prompt sits at index 0, so dropdown position n is shops entry n-1.
                arrayList.add(multiImportAddFragment.getString(R.string.multi_select_shop));
                for (ShopInfo shopInfo : (List<ShopInfo>)multiImportAddFragment.shops) {
                    arrayList.add(shopInfo.name);
                }
                autoCompleteTextView.setAdapter(new ArrayAdapter(multiImportAddFragment.requireContext(), android.R.layout.simple_dropdown_item_1line, arrayList));
                if (multiImportAddFragment.coupon != null) {
                    // preselect the shop of the coupon being edited
                    for (int i = 0; i < multiImportAddFragment.shops.size(); ++i) {
                        if (((ShopInfo)multiImportAddFragment.shops.get(i)).shopId != multiImportAddFragment.coupon.shopId) continue;
                        // Passing false sets the text without starting filtering, so the dropdown
                        // does not open.
                        multiImportAddFragment.binding.shopInput.setText(((ShopInfo)multiImportAddFragment.shops.get(i)).name, false);
                        return;
                    }
                    // If no shop matches the coupon's shopId, the input keeps whatever text it
                    // had.
                    return;
                }
                // With no coupon, the input shows the prompt entry.
                multiImportAddFragment.binding.shopInput.setText(multiImportAddFragment.getString(R.string.multi_select_shop), false);
                return;
            }
        }
    }
}
