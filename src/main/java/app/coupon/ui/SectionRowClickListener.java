/*
 * One listener is made per row and holds the adapter, the row's position and a mode. onClick casts
 * target to CouponsAdapter, CouponListAdapter or SectionAdapter according to mode, then reads the
 * row at the stored position from that adapter's items. Mode 0 navigates to editing with the
 * coupon code. Mode 1 changes selection flags, recounts the selection over all sections and
 * refreshes the selection screen. Every other mode navigates from home to the coupon selection
 * destination.
 */
package app.coupon.ui;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.coupon2.ActionHomeToCouponSelection;
import app.coupon2.ItemState;
import app.coupon2.SectionAdapter;

import app.ui.listeners.ViewConsumer;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.coupons.CouponsFragment;
import de.galrimex.ecm.ui.home.CouponListAdapter;
import de.galrimex.ecm.ui.home.CouponSelectionFragment;
import de.galrimex.ecm.ui.home.HomeFragment;

import app.model.CouponItem;

import section.ListSection;

import java.util.HashMap;

/**
 * Click handler shared by three lists, chosen by mode: 0 opens a coupon for editing, 1 toggles
 * selection, others navigate from a home section. target must be the type the mode casts to.
 */
public final class SectionRowClickListener implements View.OnClickListener {
    public final int mode;
    public final ListSection target;
    /**
     * Fixed when the listener is made, so if rows shift without a rebind, a click acts on whatever
     * item now sits at this index.
     */
    public final int position;

    public SectionRowClickListener(ListSection target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Used only by the home branches, where it carries the row's count.
        int shopId;

        switch (mode) {
            case 0:
                CouponsAdapter adapter = (CouponsAdapter) target;
                // While the adapter is selecting, a tap does not open the edit screen.
                if (adapter.selecting) {
                    break;
                }

                CouponsFragment couponsFragment = adapter.fragment;
                var coupon = (CouponItem) adapter.items.get(position);

                // Only the coupon code is put into the action's argument map.
                CouponsToCouponAddArgs args = new CouponsToCouponAddArgs();
                String couponCode = coupon.coupon.eanCode;
                // The key matches the one read by CouponAddFragmentArgs.getCouponCode.
                args.arguments.put("ArgumentCouponCode", couponCode);
                // The NavController is found through the activity's nav host, so the calling
                // fragment itself needs no controller.
                Navigation.findNavController(couponsFragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(args);
                break;

            case 1:
                // owner.fragment must be a CouponSelectionFragment or this cast throws.
                CouponListAdapter listAdapter = (CouponListAdapter) target;
                CouponSelectionFragment fragment = (CouponSelectionFragment) listAdapter.owner.fragment;
                // In single-selection mode, tapping an unselected item first clears every item in
                // this section only. Tapping an already selected item just toggles it off.
                if (!fragment.multipleSelection &&
                        !((CouponSelectionFragment.CouponSelectionView) listAdapter.items.get(position)).selected) {
                    for (int i = 0; i < listAdapter.items.size(); i++) {
                        var item = (CouponSelectionFragment.CouponSelectionView) listAdapter.items.get(i);
                        item.selected = false;
                    }
                }
                // Example: single selection, A selected and B not. Tapping B clears both, then
                // flips B on, so only B remains. Tapping A skips the clearing and flips A off,
                // leaving nothing selected.
                var selectionView = (CouponSelectionFragment.CouponSelectionView) listAdapter.items.get(position);
                selectionView.selected = !selectionView.selected;

                // The total is recomputed over all sections rather than adjusted by one. The
                // one-element array is the counter passed to ViewConsumer and read after forEach.
                fragment.selectedCount = 0;
                // Example: three sections with 1, 0 and 2 selected give selectedCount 0+1=1, then
                // 1+0=1, then 1+2=3.
                for (int j = 0; j < fragment.adapter.getSectionCount(); j++) {
                    var sectionAdapter = (CouponListAdapter) fragment.adapter.getSection(j);
                    int selectedCount = fragment.selectedCount;
                    int[] array = {0};
                    ViewConsumer counter = new ViewConsumer(2, array);
                    sectionAdapter.items.forEach(counter);
                    fragment.selectedCount = array[0] + selectedCount;
                }

                // The recomputed total is the format argument of the count label.
                String message = fragment.getResources().getString(R.string.description_selection, fragment.selectedCount);
                fragment.binding.countLabel.setText(message);
                fragment.updateActionButtons();
                // The whole sectioned adapter is notified, so every row whose flag was cleared in
                // this section is redrawn as well.
                fragment.adapter.notifyDataSetChanged();
                break;

            default:
                // The adapter's listener must be the HomeFragment or this cast throws.
                SectionAdapter homeAdapter = (SectionAdapter) target;
                HomeFragment homeFragment = (HomeFragment) homeAdapter.listener;
                var sectionItem = (ItemState) homeAdapter.items.get(position);
                // A row whose text equals subgroup_range opens the selection with its label and
                // count. Any other row sends count as shopID and label as shopName.
                if (sectionItem.text.equals(homeFragment.getString(R.string.subgroup_range))) {
                    // Example: a row whose text equals subgroup_range, with label Food and count
                    // 7, navigates with ActionHomeToCouponSelection("Food", 7).
                    shopId = sectionItem.count;
                    String label = sectionItem.label;
                    ActionHomeToCouponSelection selectionArgs = new ActionHomeToCouponSelection(label, shopId);
                    Navigation.findNavController(homeFragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(selectionArgs);
                } else {
                    shopId = sectionItem.count;
                    String label = sectionItem.label;
                    HashMap<String, Object> shopArgs = new HashMap<String, Object>();
                    shopArgs.put("shopID", shopId);
                    shopArgs.put("shopName", label);
                    NavController navController = Navigation.findNavController(homeFragment.requireActivity(), R.id.nav_host_fragment_activity_main);
                    // The map entries are copied into a Bundle key by key, with the int and the
                    // String put under their own types.
                    Bundle bundleArgs = new Bundle();
                    // Both keys were put just above, so both branches always run.
                    if (shopArgs.containsKey("shopID")) {
                        shopId = (Integer) shopArgs.get("shopID");
                        bundleArgs.putInt("shopID", shopId);
                    }
                    if (shopArgs.containsKey("shopName")) {
                        String shopName = (String) shopArgs.get("shopName");
                        bundleArgs.putString("shopName", shopName);
                    }
                    // This branch navigates straight to the destination ID with the Bundle and no
                    // NavOptions.
                    navController.navigate(R.id.nav_couponSelectionFragment, bundleArgs, null);
                }
        }
    }
}
