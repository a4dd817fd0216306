package app.buy;

import android.widget.TextView;

import androidx.lifecycle.A_2;
import androidx.navigation.g_2;

import app.product.OfferDetails;
import app.product.ProductInfo;

import com.google.android.material.card.MaterialCardView;

import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.buy.BuyFragment;

import java.util.Objects;

// The kind selects which value of the buy screen this observer handles.
public final class BuyObserver implements A_2 {
    public final int kind;
    public final BuyFragment fragment;

    public BuyObserver(BuyFragment fragment, int kind){
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void a(Object o) {
        switch (kind) {
            case 0: {
                ProductInfo product = (ProductInfo) o;
                // A non-null product marks the fragment purchased and shows only the purchased
                // card (8 is GONE, 0 is VISIBLE). Null changes nothing.
                if (product != null) {
                    this.fragment.purchased = true;
                    ((MaterialCardView) this.fragment.binding.basicCard).setVisibility(8);
                    ((MaterialCardView) this.fragment.binding.proCard).setVisibility(8);
                    ((MaterialCardView) this.fragment.binding.purchasedCard).setVisibility(0);
                    return;
                }
                return;
            }
            case 1: {
                MainViewModel.BillingVersion version = (MainViewModel.BillingVersion) o;
                // Kept for the later price updates in kind 3 and the default kind.
                this.fragment.billingVersion = version;
                // Both card branches require purchased to be false, so kind 0 must have fired
                // first to suppress them. Any other combination, including null, falls through to
                // the final call.
                if (version == MainViewModel.BillingVersion.BASIC && !this.fragment.purchased) {
                    ((MaterialCardView) this.fragment.binding.basicCard).setVisibility(8);
                    ((MaterialCardView) this.fragment.binding.proCard).setVisibility(0);
                    return;
                } else if (version == MainViewModel.BillingVersion.FREE && !this.fragment.purchased) {
                    ((MaterialCardView) this.fragment.binding.proCard).setVisibility(0);
                    ((MaterialCardView) this.fragment.binding.basicCard).setVisibility(0);
                    return;
                }
                g_2.a(this.fragment.V()).p();
                return;
            }
            case 2: {
                // requireNonNull throws NullPointerException when the product has no offer
                // details, and a null product fails earlier.
                ProductInfo product = (ProductInfo) o;
                ((TextView) this.fragment.binding.basicPrice).setText(((OfferDetails) Objects.requireNonNull(product.getOfferDetails())).formattedPrice);
                return;
            }
            case 3: {
                ProductInfo product = (ProductInfo) o;
                // Kind 3 and the default kind split the pro price by version. Kind 3 writes it,
                // with a new label, only for BASIC, and the default kind writes it for every other
                // value, including null.
                if (this.fragment.billingVersion == MainViewModel.BillingVersion.BASIC) {
                    ((TextView) this.fragment.binding.proLabel).setText(2131953773);
                    ((TextView) this.fragment.binding.proPrice).setText(((OfferDetails) Objects.requireNonNull(product.getOfferDetails())).formattedPrice);
                    return;
                }
                return;
            }
            default: {
                ProductInfo product = (ProductInfo) o;
                if (this.fragment.billingVersion != MainViewModel.BillingVersion.BASIC) {
                    ((TextView) this.fragment.binding.proPrice).setText(((OfferDetails) Objects.requireNonNull(product.getOfferDetails())).formattedPrice);
                    return;
                }
                return;
            }
        }
    }
}
