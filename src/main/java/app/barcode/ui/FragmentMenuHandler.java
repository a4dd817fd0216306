package app.barcode.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import functions.CouponMatchConsumer;
import app.coupon2.ActionCouponSelectionFragmentToOrdersFragment;
import app.coupon.DefaultInitializer;
import scan.ScanNavAction;
import ui.settings.DismissClickListener;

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

/**
 * One menu handler shared by many screens. menuType decides which fragment class `fragment` is
 * cast to: 0 CardsAddFragment, 1 CardsFragment, 2 CouponAddFragment, 3 CouponsFragment, 4
 * StatisticsFragment, 5 CardSelectionFragment, 6 CouponSelectionFragment, 7 CouponSwiperFragment,
 * 8 HomeFragment, 9 ImportExportFragment, 10 ImportUrlBrowserFragment, 11 ShopsAddFragment, any
 * other value ShopsFragment. A mismatched pair throws ClassCastException.
 */
public final class FragmentMenuHandler implements androidx.core.view.MenuProvider {
    public final int menuType;
    public final androidx.fragment.app.Fragment fragment;

    public FragmentMenuHandler(int menuType, androidx.fragment.app.Fragment fragment) {
        this.menuType = menuType;
        this.fragment = fragment;
    }

    /**
     * Inflates the menu resource for this menuType. Only cases 2 and 6 touch the fragment here, so
     * only they can fail on a wrong fragment type during creation.
     */
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
        switch(menuType) {
            case 0: inflater.inflate(2131623940, menu); break;
            case 1: inflater.inflate(2131623940, menu); break;
            case 2:
                // A null editedCoupon means a new coupon is being added. An existing coupon gets a
                // different menu.
                if(((CouponAddFragment)fragment).editCoupon == null)
                    inflater.inflate(2131623940, menu);
                else
                    inflater.inflate(2131623941, menu);
                break;
            case 3: inflater.inflate(2131623938, menu); break;
            case 4: inflater.inflate(2131623947, menu); break;
            case 5: inflater.inflate(2131623940, menu); break;
            case 6:
                inflater.inflate(2131623939, menu);
                CouponSelectionFragment couponSelectionFragment = (CouponSelectionFragment)fragment;
                // The fragment keeps the inflated menu. This is reassigned every time the menu is
                // created.
                couponSelectionFragment.menu = menu;
                break;
            case 7: inflater.inflate(2131623944, menu); break;
            case 8: inflater.inflate(2131623946, menu); break;
            case 9: inflater.inflate(2131623942, menu); break;
            case 10: inflater.inflate(2131623945, menu); break;
            case 11: inflater.inflate(2131623940, menu); break;
            default: inflater.inflate(2131623940, menu);
        }
    }

    /**
     * Handles item clicks for the screen chosen by menuType. It returns false for every item,
     * including the handled ones, so the click is never reported as consumed.
     */
    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        switch(menuType) {
            case 0:
                if(menuItem.getItemId() == 2131296895) {
                    // Every delete dialog uses the same theme, title and first button. Only the
                    // DismissClickListener argument and the message text change from screen to
                    // screen.
                    MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(((CardsAddFragment)fragment).requireActivity(), 2132017157);
                    deleteDialog.setTitle(2131952017);
                    deleteDialog.setPositiveButton(2131951736, new DismissClickListener(2));
                    deleteDialog.setMessage(2131952019);
                    deleteDialog.show();
                }
                break;
            case 1:
                if(menuItem.getItemId() == 2131296895) {
                    MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(((CardsFragment)fragment).requireActivity(), 2132017157);
                    deleteDialog.setTitle(2131952017);
                    deleteDialog.setPositiveButton(2131951736, new DismissClickListener(3));
                    deleteDialog.setMessage(2131952018);
                    deleteDialog.show();
                }
                break;
            case 2:
                int id = menuItem.getItemId();
                CouponAddFragment couponAddFragment = (CouponAddFragment)fragment;
                if(id == 2131296895) {
                    MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(couponAddFragment.requireActivity(), 2132017157);
                    deleteDialog.setTitle(2131952017);
                    deleteDialog.setPositiveButton(2131951736, new DismissClickListener(5));
                    deleteDialog.setMessage(2131952021);
                    deleteDialog.show();
                } else if(id == 2131296893) {
                    // The icon is set on the dialog's parameters before d() shows it. The first
                    // button runs ScanNavAction with this handler, and the second button gets its
                    // own DismissClickListener.
                    MaterialAlertDialogBuilder scanDialog = new MaterialAlertDialogBuilder(couponAddFragment.requireActivity(), 2132017157);
                    scanDialog.setTitle(2131951666);
                    scanDialog.setIcon(2131230909);
                    scanDialog.setPositiveButton(2131951734, new ScanNavAction(3, this));
                    scanDialog.setNegativeButton(2131952003, new DismissClickListener(6));
                    scanDialog.setMessage(2131951665);
                    scanDialog.show();
                }
                break;
            case 3:
                if(menuItem.getItemId() == 2131296895) {
                    MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(((CouponsFragment)fragment).requireActivity(), 2132017157);
                    deleteDialog.setTitle(2131952017);
                    deleteDialog.setPositiveButton(2131951736, new DismissClickListener(7));
                    deleteDialog.setMessage(2131952020);
                    deleteDialog.show();
                }
                break;
            case 4:
                if(menuItem.getItemId() == 2131296895) {
                    MaterialAlertDialogBuilder matchDialog = new MaterialAlertDialogBuilder(((StatisticsFragment)fragment).requireActivity(), 2132017157);
                    matchDialog.setTitle(2131952017);
                    matchDialog.setPositiveButton(2131951736, new DismissClickListener(9));
                    matchDialog.setMessage(2131953610);
                    matchDialog.show();
                }
                break;
            case 5:
                if(menuItem.getItemId() == 2131296895) {
                    MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(((CardSelectionFragment)fragment).requireActivity(), 2132017157);
                    deleteDialog.setTitle(2131952017);
                    deleteDialog.setPositiveButton(2131951736, new DismissClickListener(10));
                    deleteDialog.setMessage(2131952026);
                    deleteDialog.show();
                }
                break;
            case 6:
                int itemId = menuItem.getItemId();
                CouponSelectionFragment couponSelectionFragment = (CouponSelectionFragment)fragment;
                if(itemId == 2131296502) {
                    // Every section is walked, not just the first, and DefaultInitializer(2) runs
                    // on each item.
                    for(int i = 0; i < couponSelectionFragment.adapter.getSectionCount(); i++) {
                        CouponListAdapter listAdapter = (CouponListAdapter) couponSelectionFragment.adapter.getSection(i);
                        listAdapter.items.forEach(new DefaultInitializer(2));
                    }
                    // This runs after the per-item pass so it reads the changed items. The counter
                    // is then formatted with a fixed 0 instead of being recounted.
                    couponSelectionFragment.updateActionButtons();
                    String headerText = couponSelectionFragment.getResources().getString(2131951988, 0);
                    couponSelectionFragment.binding.countLabel.setText(headerText);
                    couponSelectionFragment.adapter.notifyDataSetChanged();
                } else if(itemId == 2131296895) {
                    MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(couponSelectionFragment.requireActivity(), 2132017157);
                    deleteDialog.setTitle(2131952017);
                    deleteDialog.setPositiveButton(2131951736, new DismissClickListener(11));
                    deleteDialog.setMessage(2131952027);
                    deleteDialog.show();
                } else if(itemId == 2131296897) {
                    // The fields are read in the order shop, name, card. The action constructor
                    // takes shopId, cardId, shopName, so keep the argument order when editing.
                    int selectedShopId = couponSelectionFragment.shopId;
                    String selectedShopName = couponSelectionFragment.shopName;
                    int selectedCardId = couponSelectionFragment.cardId;
                    ActionCouponSelectionFragmentToOrdersFragment action = new ActionCouponSelectionFragmentToOrdersFragment(selectedShopId, selectedCardId, selectedShopName);
                    androidx.navigation.Navigation.findNavController(couponSelectionFragment.requireActivity(), de.galrimex.ecm.R.id.nav_host_fragment_activity_main).navigate(action);
                }
                break;
            case 7:
                // This item only calls updateView(false). Other items fall through unhandled.
                if(menuItem.getItemId() == 2131296892) {
                    ((CouponSwiperFragment)fragment).updateView(false);
                }
                break;
            case 8:
                if(menuItem.getItemId() == 2131296895) {
                    MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(((HomeFragment)fragment).requireActivity(), 2132017157);
                    deleteDialog.setTitle(2131952017);
                    deleteDialog.setPositiveButton(2131951736, new DismissClickListener(12));
                    deleteDialog.setMessage(2131952025);
                    deleteDialog.show();
                }
                break;
            case 9:
                int importExportItemId = menuItem.getItemId();
                ImportExportFragment importExportFragment = (ImportExportFragment)fragment;
                if(importExportItemId == 2131296895) {
                    MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(importExportFragment.requireActivity(), 2132017157);
                    deleteDialog.setTitle(2131952017);
                    deleteDialog.setPositiveButton(2131951736, new DismissClickListener(14));
                    deleteDialog.setMessage(2131952022);
                    deleteDialog.show();
                } else if(importExportItemId == 2131296894) {
                    // urlMap always holds startUrl = 13, so the bundle carries 13. The fallback of
                    // 11 applies only if that key is missing.
                    Map<String, Integer> urlMap = new HashMap<>();
                    urlMap.put("startUrl", 13);
                    androidx.navigation.NavController navController = androidx.navigation.Navigation.findNavController(importExportFragment.requireActivity(), de.galrimex.ecm.R.id.nav_host_fragment_activity_main);
                    Bundle result = new Bundle();
                    if(urlMap.containsKey("startUrl"))
                        result.putInt("startUrl", (int)urlMap.get("startUrl"));
                    else
                        result.putInt("startUrl", 11);
                    navController.navigate(2131296355, result, null);
                }
                break;
            case 10:
                int doneId = menuItem.getItemId();
                ImportUrlBrowserFragment urlBrowserFragment = (ImportUrlBrowserFragment)fragment;
                if(doneId == 2131296821) {
                    // A null or empty list accepts straight away. Otherwise CouponMatchConsumer
                    // may set the flag while it walks the entries. If the flag is set, a long
                    // toast is shown and the selection is not accepted.
                    if(urlBrowserFragment.urlEntries != null && urlBrowserFragment.urlEntries.size() > 0) {
                        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                        urlBrowserFragment.urlEntries.forEach(new CouponMatchConsumer(this, 8, atomicBoolean));
                        if(!atomicBoolean.get())
                            urlBrowserFragment.acceptSelection();
                        else
                            Toast.makeText(urlBrowserFragment.requireActivity(), 2131952058, Toast.LENGTH_LONG).show();
                    } else
                        urlBrowserFragment.acceptSelection();
                }
                break;
            case 11:
                if(menuItem.getItemId() == 2131296895) {
                    MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(((ShopsAddFragment)fragment).requireActivity(), 2132017157);
                    deleteDialog.setTitle(2131952017);
                    deleteDialog.setPositiveButton(2131951736, new DismissClickListener(16));
                    deleteDialog.setMessage(2131952024);
                    deleteDialog.show();
                }
                break;
            default:
                if(menuItem.getItemId() == 2131296895) {
                    MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(((ShopsFragment)fragment).requireActivity(), 2132017157);
                    deleteDialog.setTitle(2131952017);
                    deleteDialog.setPositiveButton(2131951736, new DismissClickListener(18));
                    deleteDialog.setMessage(2131952023);
                    deleteDialog.show();
                }
                break;
        }
        return false;
    }
}
