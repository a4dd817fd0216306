/*
 * Runs one of seven click handlers, picked by the action number given at construction; owner and
 * item hold the objects that handler needs. onClick casts owner and item to the types its branch
 * expects, so a listener built with mismatched objects fails with ClassCastException only when it
 * is clicked. Branches 1, 2, 3 and the default navigate within the nav host
 * R.id.nav_host_fragment_activity_main, which they find through the owner's fragment activity.
 * Branch 0 is the one CustomSnackbar.setAction builds: it forwards the click to a wrapped listener
 * and then dismisses the bar.
 */
package app.ui.snackbar;

import app.tasks.DispatchAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.barcode.ui.CardSwipeListener;
import app.coupon.Card;
import app.coupon.UrlEntry;
import app.coupon.imports.UrlListAdapter;
import app.coupon2.ActionCardSelectionFragmentToCouponSelectionFragment;
import de.galrimex.ecm.ui.shops.ShopRow;
import app.shoplist.ShopListAdapter;
import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.coupons.MultiImportFragment;
import de.galrimex.ecm.ui.home.CardSelectionFragment;
import de.galrimex.ecm.ui.home.CouponSwiperFragmentReady;
import de.galrimex.ecm.ui.imexport.ImportUrlBrowserFragment;

import java.util.HashMap;

// One listener class for several click handlers; "action" selects which one runs.
public final class ClickActionListener implements View.OnClickListener {
    public final Object owner;
    public final int action;
    /**
     * Per-branch payload: the wrapped listener, a Card, an import coupon, a Button, a UrlEntry or
     * a ShopRow.
     */
    public final Object item;

    /**
     * Nothing is checked here; every branch dereferences both owner and item, so a null shows up
     * as a NullPointerException only on click.
     */
    public ClickActionListener(Object owner, int action, Object item) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CustomSnackbar snackbar = (CustomSnackbar) this.owner;
                // getClass() throws NullPointerException if the owner is null, before the wrapped
                // listener runs.
                snackbar.getClass();
                ((View.OnClickListener) this.item).onClick(view);
                snackbar.dismiss(1);
                return;
            case 1:
                CardSwipeListener cardSwipeListener = (CardSwipeListener) this.owner;
                Card card = (Card) this.item;
                // requireActivity throws IllegalStateException if the swipe listener's fragment is
                // not attached, so nothing navigates then.
                NavController navController = Navigation.findNavController(cardSwipeListener.fragment.requireActivity(), R.id.nav_host_fragment_activity_main);
                int id = card.id;

                    // Both keys were just put, so the Bundle always carries two ints; for example,
                    // card id 7 gives startOption=1 and cardID=7.
                    HashMap arguments = new HashMap();
                    arguments.put("startOption", 1);
                    arguments.put("cardID", Integer.valueOf(id));

                    Bundle bundle = new Bundle();
                    if (arguments.containsKey("startOption")) {
                        bundle.putInt("startOption", ((Integer) arguments.get("startOption")).intValue());
                    }
                    if (arguments.containsKey("cardID")) {
                        bundle.putInt("cardID", ((Integer) arguments.get("cardID")).intValue());
                    }
                    navController.navigate(R.id.action_new_coupon_from_main_to_multi, bundle, null);
                return;
            case 2:
                MultiImportFragment multiImportFragment = (MultiImportFragment) this.owner;
                multiImportFragment.getClass();
                MultiImportFragment.MultiImportCoupon multiImportCoupon = (MultiImportFragment.MultiImportCoupon) this.item;
                String eanCode = multiImportCoupon.eanCode;
                String eanType = multiImportCoupon.eanCodeType;

                    HashMap editArguments = new HashMap();
                    // A null EAN code or type throws before the nav controller is looked up, so
                    // the edit screen is never opened with a missing value.
                    if (eanCode == null) {
                        throw new IllegalArgumentException("Argument \"eanCode\" is marked as non-null but was passed a null value.");
                    }
                    editArguments.put("eanCode", eanCode);
                    if (eanType == null) {
                        throw new IllegalArgumentException("Argument \"eanType\" is marked as non-null but was passed a null value.");
                    }
                    editArguments.put("eanType", eanType);
                    NavController editNavController = Navigation.findNavController(multiImportFragment.requireActivity(), R.id.nav_host_fragment_activity_main);
                    Bundle editBundle = new Bundle();
                    if (editArguments.containsKey("eanCode")) {
                        editBundle.putString("eanCode", (String) editArguments.get("eanCode"));
                    }
                    if (editArguments.containsKey("eanType")) {
                        editBundle.putString("eanType", (String) editArguments.get("eanType"));
                    }
                    editNavController.navigate(R.id.action_multi_to_edit, editBundle, null);
                return;
            case 3:
                DispatchAdapter dispatchAdapter = (DispatchAdapter) this.owner;
                // Shop id and name are read from the fragment at click time, so they reflect its
                // state when the card is tapped.
                CardSelectionFragment cardSelectionFragment = (CardSelectionFragment) dispatchAdapter.target;
                int shopId = cardSelectionFragment.shopId;
                String shopName = cardSelectionFragment.shopName;
                Card chosenCard = (Card) this.item;


                    // The card id goes to the next screen together with the fragment's current
                    // shop id and name.
                    ActionCardSelectionFragmentToCouponSelectionFragment directions = new ActionCardSelectionFragmentToCouponSelectionFragment(shopId, chosenCard.id, shopName);
                    NavController selectionNavController = Navigation.findNavController(cardSelectionFragment.requireActivity(), R.id.nav_host_fragment_activity_main);
                    selectionNavController.navigate(directions);
                return;
            case 4:
                CouponSwiperFragmentReady readyFragment = (CouponSwiperFragmentReady) this.owner;
                // The callback runs before the button is disabled; a disabled button gets no
                // further clicks, so one button starts it only once.
                readyFragment.readyCallback.restoreBrightnessAndNavigate();
                ((Button) this.item).setEnabled(false);
                return;
            case 5:
                UrlListAdapter urlListAdapter = (UrlListAdapter) this.owner;
                ImportUrlBrowserFragment importUrlBrowserFragment = (ImportUrlBrowserFragment) urlListAdapter.listener.target;
                // getClass() fails fast with NullPointerException if the adapter listener's target
                // is null.
                importUrlBrowserFragment.getClass();
                importUrlBrowserFragment.openUrl(((UrlEntry) this.item).url);
                return;
            default:
                // Every action value outside 0 to 5 lands here, so owner must then be a
                // ShopListAdapter and item a ShopRow.
                ShopListAdapter shopListAdapter = (ShopListAdapter) this.owner;
                ShopRow urlRecord = (ShopRow) this.item;


                    HashMap shopArguments = new HashMap();
                    // Only the row's id travels on; a ShopRow with id 12 yields a Bundle with
                    // ArgShopID=12.
                    shopArguments.put("ArgShopID", Integer.valueOf(urlRecord.id));

                    Bundle shopBundle = new Bundle();
                    if (shopArguments.containsKey("ArgShopID")) {
                        shopBundle.putInt("ArgShopID", ((Integer) shopArguments.get("ArgShopID")).intValue());
                    }
                    Navigation.findNavController(shopListAdapter.fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(R.id.action_shopListFragment_to_couponShopListFragment, shopBundle, null);
                return;
        }
    }
}
