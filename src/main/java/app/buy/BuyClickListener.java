/*
 * Launches a one-time-product purchase through the billing client when a buy button is clicked.
 * The fragment's view model supplies the billing repository, and its product details decide what
 * is bought. Kind 0 always offers the basic product. Any other kind offers the upgrade when the
 * fragment's stored billing version is BASIC and the pro product when it is FREE. Each path first
 * stores the hosting activity on the repository, then wraps the chosen details in a one-item
 * parameter list and launches the flow; missing details end the click silently.
 */
package app.buy;

import app.billing.BillingRepository;
import androidx.fragment.app.FragmentActivity;

import android.view.View;

import com.android.billingclient.api.BillingFlowParams;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.buy.BuyFragment;

import java.util.ArrayList;
import java.util.List;

// Starts the purchase flow for the product that fits the clicked button and the current version.
public final class BuyClickListener implements View.OnClickListener {
    /**
     * Zero selects the basic product; every other value defers to the fragment's billing version
     * at click time.
     */
    public final int kind;
    public final BuyFragment fragment;

    public BuyClickListener(BuyFragment fragment, int kind){
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MainViewModel viewModel = this.fragment.viewModel;
                FragmentActivity activity = this.fragment.requireActivity();
                BillingRepository repo = viewModel.billingRepository;
                // This is set before the details check, so even a click that buys nothing updates
                // the repository's activity; the cast throws ClassCastException unless the
                // fragment is hosted by MainActivity.
                repo.activity = (MainActivity) activity;
                // A missing holder or details not yet loaded leave the click without effect and
                // without feedback.
                if (repo.basicVersion != null && repo.basicVersion.getValue() != null) {
                    BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    builder.setProductDetails(repo.basicVersion.getValue());
                    List productList = List.of(builder.build());
                    BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                    flowBuilder.setProductDetailsParamsList(new ArrayList(productList));
                    BillingFlowParams flowParams = flowBuilder.build();
                    // The BillingResult returned here is not inspected, so a failed launch is not
                    // reported by this listener.
                    repo.billingClient.launchBillingFlow(activity, flowParams);
                    return;
                } else {
                    return;
                }
            }
            default: {
                // Example: version BASIC buys basicUpgrade, FREE buys proVersion, and any other
                // value does nothing, including a null version before the observer has delivered
                // one.
                if (this.fragment.billingVersion == MainViewModel.BillingVersion.BASIC) {
                    MainViewModel viewModel = this.fragment.viewModel;
                    FragmentActivity activity = this.fragment.requireActivity();
                    BillingRepository repo = viewModel.billingRepository;
                    repo.activity = (MainActivity) activity;
                    // Absent upgrade details return silently, as on the basic path.
                    if (repo.basicUpgrade == null || repo.basicUpgrade.getValue() == null) {
                        return;
                    }
                    BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    builder.setProductDetails(repo.basicUpgrade.getValue());
                    List productList = List.of(builder.build());
                    BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                    flowBuilder.setProductDetailsParamsList(new ArrayList(productList));
                    BillingFlowParams flowParams = flowBuilder.build();
                    repo.billingClient.launchBillingFlow(activity, flowParams);
                    return;
                } else if (this.fragment.billingVersion == MainViewModel.BillingVersion.FREE) {
                    MainViewModel viewModel = this.fragment.viewModel;
                    FragmentActivity activity = this.fragment.requireActivity();
                    BillingRepository repo = viewModel.billingRepository;
                    repo.activity = (MainActivity) activity;
                    if (repo.proVersion == null || repo.proVersion.getValue() == null) {
                        return;
                    }
                    BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    builder.setProductDetails(repo.proVersion.getValue());
                    List productList = List.of(builder.build());
                    BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                    flowBuilder.setProductDetailsParamsList(new ArrayList(productList));
                    BillingFlowParams flowParams = flowBuilder.build();
                    repo.billingClient.launchBillingFlow(activity, flowParams);
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
