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
    public final int kind;
    public final BuyFragment fragment;

    public BuyClickListener(BuyFragment fragment, int kind){
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Kind 0 buys the basic product whatever billingVersion holds.
            case 0: {
                MainViewModel viewModel = this.fragment.viewModel;
                FragmentActivity activity = this.fragment.requireActivity();
                BillingRepository repo = viewModel.billingRepository;
                // The repository keeps this activity for the flow. The cast throws
                // ClassCastException if the host is not MainActivity.
                repo.activity = (MainActivity) activity;
                // While the product value is absent, the click does nothing and gives no feedback.
                if (repo.basicVersion != null && repo.basicVersion.getValue() != null) {
                    BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    builder.setProductDetails(repo.basicVersion.getValue());
                    // The flow is launched with a one-element product list built from this
                    // product.
                    List build = List.of(builder.build());
                    BillingFlowParams.Builder multiBuilder = BillingFlowParams.newBuilder();
                    multiBuilder.setProductDetailsParamsList(new ArrayList(build));
                    BillingFlowParams build2 = multiBuilder.build();
                    repo.billingClient.launchBillingFlow(activity, build2);
                    return;
                } else {
                    return;
                }
            }
            default: {
                // BASIC buys basicUpgrade, FREE buys proVersion, and any other value, including
                // null, ignores the click.
                if (this.fragment.billingVersion == MainViewModel.BillingVersion.BASIC) {
                    MainViewModel viewModel2 = this.fragment.viewModel;
                    FragmentActivity activity2 = this.fragment.requireActivity();
                    BillingRepository repo2 = viewModel2.billingRepository;
                    repo2.activity = (MainActivity) activity2;
                    // As in kind 0, a missing upgrade product makes the click a silent no-op.
                    if (repo2.basicUpgrade == null || repo2.basicUpgrade.getValue() == null) {
                        return;
                    }
                    BillingFlowParams.ProductDetailsParams.Builder builder2 = BillingFlowParams.ProductDetailsParams.newBuilder();
                    builder2.setProductDetails(repo2.basicUpgrade.getValue());
                    List build3 = List.of(builder2.build());
                    BillingFlowParams.Builder multiBuilder2 = BillingFlowParams.newBuilder();
                    multiBuilder2.setProductDetailsParamsList(new ArrayList(build3));
                    BillingFlowParams build4 = multiBuilder2.build();
                    repo2.billingClient.launchBillingFlow(activity2, build4);
                    return;
                } else if (this.fragment.billingVersion == MainViewModel.BillingVersion.FREE) {
                    MainViewModel viewModel3 = this.fragment.viewModel;
                    FragmentActivity activity3 = this.fragment.requireActivity();
                    BillingRepository repo3 = viewModel3.billingRepository;
                    repo3.activity = (MainActivity) activity3;
                    if (repo3.proVersion == null || repo3.proVersion.getValue() == null) {
                        return;
                    }
                    BillingFlowParams.ProductDetailsParams.Builder builder3 = BillingFlowParams.ProductDetailsParams.newBuilder();
                    builder3.setProductDetails(repo3.proVersion.getValue());
                    List build5 = List.of(builder3.build());
                    BillingFlowParams.Builder multiBuilder3 = BillingFlowParams.newBuilder();
                    multiBuilder3.setProductDetailsParamsList(new ArrayList(build5));
                    BillingFlowParams build6 = multiBuilder3.build();
                    repo3.billingClient.launchBillingFlow(activity3, build6);
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
