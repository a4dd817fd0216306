/*
 * Updates the buy fragment as observed purchase, version and product values change. Kind 1 stores
 * the billing version on the fragment, where the price observers and the click listener read it
 * later, and then switches cards or leaves the screen. Kind 0 switches to the purchased card once
 * a purchase is present and sets a flag that kind 1 checks. Kind 2 and higher write formatted
 * one-time prices into labels; kind 3 and the default branch depend on the version that kind 1 has
 * already stored.
 */
package app.buy;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.android.billingclient.api.ProductDetails;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.buy.BuyFragment;

import java.util.Objects;

// The kind selects which value of the buy screen this observer handles.
public final class BuyObserver implements Observer {
    public final int kind;
    public final BuyFragment fragment;

    public BuyObserver(BuyFragment fragment, int kind){
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                ProductDetails product = (ProductDetails) o;
                // A non-null product marks the fragment purchased and shows only the purchased
                // card. Null changes nothing.
                if (product != null) {
                    this.fragment.purchased = true;
                    this.fragment.binding.basicCard.setVisibility(View.GONE);
                    this.fragment.binding.proCard.setVisibility(View.GONE);
                    this.fragment.binding.purchasedCard.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            case 1: {
                MainViewModel.BillingVersion version = (MainViewModel.BillingVersion) o;
                // The version is stored before the branch, so later price updates and clicks see
                // the current version even when the screen is left.
                this.fragment.billingVersion = version;
                // Example: BASIC before any purchase hides the basic card and shows pro, and FREE
                // shows both. A purchase, a null version or any other value pops the back stack
                // instead.
                if (version == MainViewModel.BillingVersion.BASIC && !this.fragment.purchased) {
                    this.fragment.binding.basicCard.setVisibility(View.GONE);
                    this.fragment.binding.proCard.setVisibility(View.VISIBLE);
                    return;
                } else if (version == MainViewModel.BillingVersion.FREE && !this.fragment.purchased) {
                    this.fragment.binding.proCard.setVisibility(View.VISIBLE);
                    this.fragment.binding.basicCard.setVisibility(View.VISIBLE);
                    return;
                }
                Navigation.findNavController(this.fragment.requireActivity(), R.id.nav_host_fragment_activity_main).popBackStack();
                return;
            }
            case 2: {
                // Requires a non-null product with one-time offer details; otherwise a
                // NullPointerException is thrown.
                ProductDetails product = (ProductDetails) o;
                ((TextView) this.fragment.binding.basicPrice).setText(Objects.requireNonNull(product.getOneTimePurchaseOfferDetails()).getFormattedPrice());
                return;
            }
            case 3: {
                ProductDetails product = (ProductDetails) o;
                // A version that becomes BASIC after this product arrives does not relabel the pro
                // card, since this code runs only on product changes.
                if (this.fragment.billingVersion == MainViewModel.BillingVersion.BASIC) {
                    ((TextView) this.fragment.binding.proLabel).setText(R.string.buy_upgrade_pro_label);
                    ((TextView) this.fragment.binding.proPrice).setText(Objects.requireNonNull(product.getOneTimePurchaseOfferDetails()).getFormattedPrice());
                    return;
                }
                return;
            }
            default: {
                ProductDetails product = (ProductDetails) o;
                // FREE, null and every other non-BASIC version show the plain pro price without
                // changing the label.
                if (this.fragment.billingVersion != MainViewModel.BillingVersion.BASIC) {
                    ((TextView) this.fragment.binding.proPrice).setText(Objects.requireNonNull(product.getOneTimePurchaseOfferDetails()).getFormattedPrice());
                    return;
                }
                return;
            }
        }
    }
}
