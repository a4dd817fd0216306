/*
 * Serves the toolbar menus of thirteen fragment classes from one MenuProvider. menuType selects
 * both the menu resource onCreateMenu inflates and the fragment class onMenuItemSelected casts to.
 * Most screens only offer an info item that opens a themed alert dialog, while the coupon-add,
 * coupon-selection, swiper, import/export and URL-browser screens add their own actions: scanning,
 * deselecting, opening orders, web import or accepting a selection. menuType and the fragment's
 * class must agree, or a cast throws ClassCastException.
 */
package app.barcode.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.galrimex.ecm.helpers.CouponMatchConsumer;
import app.coupon2.ActionCouponSelectionFragmentToOrdersFragment;
import app.coupon.DefaultInitializer;
import de.galrimex.ecm.helpers.ScanNavAction;
import ui.settings.DismissClickListener;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.cards.CardsAddFragment;
import de.galrimex.ecm.ui.cards.CardsFragment;
import de.galrimex.ecm.ui.coupons.CouponAddFragment;
import de.galrimex.ecm.ui.coupons.CouponsFragment;
import de.galrimex.ecm.ui.coupons.StatisticsFragment;
import de.galrimex.ecm.ui.home.CardSelectionFragment;
import de.galrimex.ecm.ui.home.CouponListAdapter;
import de.galrimex.ecm.ui.home.CouponSelectionFragment;
import de.galrimex.ecm.ui.home.CouponSwiperFragment;
import de.galrimex.ecm.ui.home.HomeFragment;
import de.galrimex.ecm.ui.imexport.ImportExportFragment;
import de.galrimex.ecm.ui.imexport.ImportUrlBrowserFragment;
import de.galrimex.ecm.ui.shops.ShopsAddFragment;
import de.galrimex.ecm.ui.shops.ShopsFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FragmentMenuHandler implements androidx.core.view.MenuProvider {
    /**
     * Both methods use this mapping: 0 CardsAddFragment, 1 CardsFragment, 2 CouponAddFragment, 3
     * CouponsFragment, 4 StatisticsFragment, 5 CardSelectionFragment, 6 CouponSelectionFragment, 7
     * CouponSwiperFragment, 8 HomeFragment, 9 ImportExportFragment, 10 ImportUrlBrowserFragment,
     * 11 ShopsAddFragment, and any other value ShopsFragment.
     */
    public final int menuType;
    public final androidx.fragment.app.Fragment fragment;

    public FragmentMenuHandler(int menuType, androidx.fragment.app.Fragment fragment) {
        this.menuType = menuType;
        this.fragment = fragment;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
        // Types 0, 1, 5, 11 and every other value share menu_info_only. Only types 2 and 6 look at
        // the fragment here.
        switch(menuType) {
            // These types inflate without touching the fragment, so a mismatched fragment class
            // only shows up when an item is selected.
            case 0: inflater.inflate(R.menu.menu_info_only, menu); break;
            case 1: inflater.inflate(R.menu.menu_info_only, menu); break;
            case 2:
                // editCoupon is read only here, when the menu is built. null gives menu_info_only,
                // and anything else gives menu_coupon_edit.
                if(((CouponAddFragment)fragment).editCoupon == null)
                    inflater.inflate(R.menu.menu_info_only, menu);
                else
                    inflater.inflate(R.menu.menu_coupon_edit, menu);
                break;
            case 3: inflater.inflate(R.menu.menu_coupons, menu); break;
            case 4: inflater.inflate(R.menu.menu_statistics, menu); break;
            case 5: inflater.inflate(R.menu.menu_info_only, menu); break;
            case 6:
                inflater.inflate(R.menu.menu_coupon_selection, menu);
                CouponSelectionFragment couponSelectionFragment = (CouponSelectionFragment)fragment;
                // Type 6 is the only case that hands the inflated Menu back to its fragment.
                couponSelectionFragment.menu = menu;
                break;
            // onMenuItemSelected handles no info item for types 7 and 10. They react only to
            // menu_swiper_view and menu_accept.
            case 7: inflater.inflate(R.menu.menu_swiper, menu); break;
            case 8: inflater.inflate(R.menu.menu_home, menu); break;
            case 9: inflater.inflate(R.menu.menu_import_export, menu); break;
            case 10: inflater.inflate(R.menu.menu_url_browser, menu); break;
            case 11: inflater.inflate(R.menu.menu_info_only, menu); break;
            default: inflater.inflate(R.menu.menu_info_only, menu);
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // Each case acts only on the item ids it names. Any other id falls through to break with
        // no effect.
        switch(menuType) {
            case 0:
                if(menuItem.getItemId() == R.id.menu_info) {
                    // Every info dialog uses the same theme, title and first button. Only the
                    // DismissClickListener argument and the message text change from screen to
                    // screen.
                    MaterialAlertDialogBuilder infoDialog = new MaterialAlertDialogBuilder(((CardsAddFragment)fragment).requireActivity(), 2132017157);
                    infoDialog.setTitle(R.string.menu_info_title);
                    infoDialog.setPositiveButton(R.string.menu_info_ok, new DismissClickListener(2));
                    infoDialog.setMessage(R.string.info_cards_add);
                    infoDialog.show();
                }
                break;
            case 1:
                if(menuItem.getItemId() == R.id.menu_info) {
                    MaterialAlertDialogBuilder infoDialog = new MaterialAlertDialogBuilder(((CardsFragment)fragment).requireActivity(), 2132017157);
                    infoDialog.setTitle(R.string.menu_info_title);
                    infoDialog.setPositiveButton(R.string.menu_info_ok, new DismissClickListener(3));
                    infoDialog.setMessage(R.string.info_cards);
                    infoDialog.show();
                }
                break;
            case 2:
                // The id is compared against both the info and the scan item, whichever menu was
                // inflated. An id matching neither does nothing.
                int id = menuItem.getItemId();
                CouponAddFragment couponAddFragment = (CouponAddFragment)fragment;
                if(id == R.id.menu_info) {
                    MaterialAlertDialogBuilder infoDialog = new MaterialAlertDialogBuilder(couponAddFragment.requireActivity(), 2132017157);
                    infoDialog.setTitle(R.string.menu_info_title);
                    infoDialog.setPositiveButton(R.string.menu_info_ok, new DismissClickListener(5));
                    infoDialog.setMessage(R.string.info_coupon_add);
                    infoDialog.show();
                } else if(id == R.id.menu_scan) {
                    // The icon is set on the dialog's parameters before show() shows it. The first
                    // button runs ScanNavAction with this handler, and the second button gets its
                    // own DismissClickListener.
                    MaterialAlertDialogBuilder scanDialog = new MaterialAlertDialogBuilder(couponAddFragment.requireActivity(), 2132017157);
                    scanDialog.setTitle(R.string.scan_dialog_title);
                    scanDialog.setIcon(R.drawable.scan_dialog_icon);
                    scanDialog.setPositiveButton(R.string.scan_dialog_positive, new ScanNavAction(3, this));
                    scanDialog.setNegativeButton(R.string.scan_dialog_negative, new DismissClickListener(6));
                    scanDialog.setMessage(R.string.scan_dialog_message);
                    scanDialog.show();
                }
                break;
            case 3:
                if(menuItem.getItemId() == R.id.menu_info) {
                    MaterialAlertDialogBuilder infoDialog = new MaterialAlertDialogBuilder(((CouponsFragment)fragment).requireActivity(), 2132017157);
                    infoDialog.setTitle(R.string.menu_info_title);
                    infoDialog.setPositiveButton(R.string.menu_info_ok, new DismissClickListener(7));
                    infoDialog.setMessage(R.string.info_coupons);
                    infoDialog.show();
                }
                break;
            case 4:
                if(menuItem.getItemId() == R.id.menu_info) {
                    MaterialAlertDialogBuilder infoDialog = new MaterialAlertDialogBuilder(((StatisticsFragment)fragment).requireActivity(), 2132017157);
                    infoDialog.setTitle(R.string.menu_info_title);
                    infoDialog.setPositiveButton(R.string.menu_info_ok, new DismissClickListener(9));
                    infoDialog.setMessage(R.string.info_statistics);
                    infoDialog.show();
                }
                break;
            case 5:
                if(menuItem.getItemId() == R.id.menu_info) {
                    MaterialAlertDialogBuilder infoDialog = new MaterialAlertDialogBuilder(((CardSelectionFragment)fragment).requireActivity(), 2132017157);
                    infoDialog.setTitle(R.string.menu_info_title);
                    infoDialog.setPositiveButton(R.string.menu_info_ok, new DismissClickListener(10));
                    infoDialog.setMessage(R.string.info_card_selection);
                    infoDialog.show();
                }
                break;
            case 6:
                int itemId = menuItem.getItemId();
                CouponSelectionFragment couponSelectionFragment = (CouponSelectionFragment)fragment;
                if(itemId == R.id.menu_deselect_all) {
                    // Walks every section of the fragment's adapter and hands each item of the
                    // section's CouponListAdapter to DefaultInitializer(2). The cast requires
                    // every section to be a CouponListAdapter.
                    for(int i = 0; i < couponSelectionFragment.adapter.getSectionCount(); i++) {
                        CouponListAdapter listAdapter = (CouponListAdapter) couponSelectionFragment.adapter.getSection(i);
                        listAdapter.items.forEach(new DefaultInitializer(2));
                    }
                    // After the items change, the action buttons are refreshed and the counter
                    // text is set to 0 directly rather than recounted. notifyDataSetChanged then
                    // redraws all rows, because the items were changed in place and no new list
                    // was submitted.
                    couponSelectionFragment.updateActionButtons();
                    String headerText = couponSelectionFragment.getResources().getString(R.string.coupon_selection_counter, 0);
                    couponSelectionFragment.binding.countLabel.setText(headerText);
                    couponSelectionFragment.adapter.notifyDataSetChanged();
                } else if(itemId == R.id.menu_info) {
                    MaterialAlertDialogBuilder infoDialog = new MaterialAlertDialogBuilder(couponSelectionFragment.requireActivity(), 2132017157);
                    infoDialog.setTitle(R.string.menu_info_title);
                    infoDialog.setPositiveButton(R.string.menu_info_ok, new DismissClickListener(11));
                    infoDialog.setMessage(R.string.info_coupon_selection);
                    infoDialog.show();
                } else if(itemId == R.id.menu_orders) {
                    // The constructor below takes shop id, card id, then shop name, an order that
                    // differs from the order these are read.
                    int selectedShopId = couponSelectionFragment.shopId;
                    String selectedShopName = couponSelectionFragment.shopName;
                    int selectedCardId = couponSelectionFragment.cardId;
                    ActionCouponSelectionFragmentToOrdersFragment action = new ActionCouponSelectionFragmentToOrdersFragment(selectedShopId, selectedCardId, selectedShopName);
                    // The NavController is looked up from the activity's main nav host, not from
                    // the fragment's own view.
                    androidx.navigation.Navigation.findNavController(couponSelectionFragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(action);
                }
                break;
            case 7:
                // updateView(false) is the swiper screen's only menu reaction; any other item is
                // ignored.
                if(menuItem.getItemId() == R.id.menu_swiper_view) {
                    ((CouponSwiperFragment)fragment).updateView(false);
                }
                break;
            case 8:
                if(menuItem.getItemId() == R.id.menu_info) {
                    MaterialAlertDialogBuilder infoDialog = new MaterialAlertDialogBuilder(((HomeFragment)fragment).requireActivity(), 2132017157);
                    infoDialog.setTitle(R.string.menu_info_title);
                    infoDialog.setPositiveButton(R.string.menu_info_ok, new DismissClickListener(12));
                    infoDialog.setMessage(R.string.info_home);
                    infoDialog.show();
                }
                break;
            case 9:
                int importExportItemId = menuItem.getItemId();
                ImportExportFragment importExportFragment = (ImportExportFragment)fragment;
                if(importExportItemId == R.id.menu_info) {
                    MaterialAlertDialogBuilder infoDialog = new MaterialAlertDialogBuilder(importExportFragment.requireActivity(), 2132017157);
                    infoDialog.setTitle(R.string.menu_info_title);
                    infoDialog.setPositiveButton(R.string.menu_info_ok, new DismissClickListener(14));
                    infoDialog.setMessage(R.string.info_import_export);
                    infoDialog.show();
                } else if(importExportItemId == R.id.menu_web_import) {
                    // The destination gets startUrl 13 as an int argument in the Bundle.
                    Map<String, Integer> urlMap = new HashMap<>();
                    urlMap.put("startUrl", 13);
                    androidx.navigation.NavController navController = androidx.navigation.Navigation.findNavController(importExportFragment.requireActivity(), R.id.nav_host_fragment_activity_main);
                    Bundle result = new Bundle();
                    if(urlMap.containsKey("startUrl"))
                        result.putInt("startUrl", (int)urlMap.get("startUrl"));
                    else
                        result.putInt("startUrl", 11);
                    navController.navigate(R.id.action_importExportFragment_to_importWebsiteFragment, result, null);
                }
                break;
            case 10:
                int urlBrowserItemId = menuItem.getItemId();
                ImportUrlBrowserFragment urlBrowserFragment = (ImportUrlBrowserFragment)fragment;
                if(urlBrowserItemId == R.id.menu_accept) {
                    // With a non-null, non-empty urlEntries list, each entry goes to
                    // CouponMatchConsumer with this handler, type 8 and a flag that starts false.
                    // If the flag is still false afterwards, the selection is accepted; if it was
                    // set, a long warning toast is shown and nothing is accepted. A null or empty
                    // list is accepted at once.
                    if(urlBrowserFragment.urlEntries != null && urlBrowserFragment.urlEntries.size() > 0) {
                        // The consumer receives this holder and can set it from inside forEach,
                        // which a plain local boolean passed by value would not allow.
                        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                        urlBrowserFragment.urlEntries.forEach(new CouponMatchConsumer(this, 8, atomicBoolean));
                        if(!atomicBoolean.get())
                            urlBrowserFragment.acceptSelection();
                        else
                            Toast.makeText(urlBrowserFragment.requireActivity(), R.string.imexport_url_accept_warning, Toast.LENGTH_LONG).show();
                    } else
                        urlBrowserFragment.acceptSelection();
                }
                break;
            case 11:
                if(menuItem.getItemId() == R.id.menu_info) {
                    MaterialAlertDialogBuilder infoDialog = new MaterialAlertDialogBuilder(((ShopsAddFragment)fragment).requireActivity(), 2132017157);
                    infoDialog.setTitle(R.string.menu_info_title);
                    infoDialog.setPositiveButton(R.string.menu_info_ok, new DismissClickListener(16));
                    infoDialog.setMessage(R.string.info_shops_add);
                    infoDialog.show();
                }
                break;
            default:
                // Any menuType not listed above is treated as the shops list and cast to
                // ShopsFragment.
                if(menuItem.getItemId() == R.id.menu_info) {
                    MaterialAlertDialogBuilder infoDialog = new MaterialAlertDialogBuilder(((ShopsFragment)fragment).requireActivity(), 2132017157);
                    infoDialog.setTitle(R.string.menu_info_title);
                    infoDialog.setPositiveButton(R.string.menu_info_ok, new DismissClickListener(18));
                    infoDialog.setMessage(R.string.info_shops);
                    infoDialog.show();
                }
                break;
        }
        // This always returns false, so the caller sees every item as unhandled, even after a
        // dialog was shown or navigation ran.
        return false;
    }
}
