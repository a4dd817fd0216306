package app.buy;

import app.billing.BillingRepository;
import app.host.FragmentHost;
import app.multi.MultiHolder;
import app.product.ProductInfo;
import app.product.SizeCorrectionConfig;
import app.purchase.PurchaseParams;

import android.view.View;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.buy.BuyFragment;

import java.util.ArrayList;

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
                FragmentHost activity = this.fragment.V();
                BillingRepository repo = viewModel.billingRepository;
                // The repository keeps this activity for the flow. The cast throws
                // ClassCastException if the host is not MainActivity.
                repo.activity = (MainActivity) activity;
                // While the product value is absent, the click does nothing and gives no feedback.
                if (repo.basicVersion != null && repo.basicVersion.d() != null) {
                    SizeCorrectionConfig builder = new SizeCorrectionConfig();
                    builder.setProduct((ProductInfo) repo.basicVersion.d());
                    // The flow is launched with a one-element product list built from this
                    // product.
                    ImmutableList build = ImmutableList.j(builder.build());
                    MultiHolder multiBuilder = PurchaseParams.newBuilder();
                    multiBuilder.primary = new ArrayList(build);
                    PurchaseParams build2 = multiBuilder.buildLaunchParams();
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
                    FragmentHost activity2 = this.fragment.V();
                    BillingRepository repo2 = viewModel2.billingRepository;
                    repo2.activity = (MainActivity) activity2;
                    // As in kind 0, a missing upgrade product makes the click a silent no-op.
                    if (repo2.basicUpgrade == null || repo2.basicUpgrade.d() == null) {
                        return;
                    }
                    SizeCorrectionConfig builder2 = new SizeCorrectionConfig();
                    builder2.setProduct((ProductInfo) repo2.basicUpgrade.d());
                    ImmutableList build3 = ImmutableList.j(builder2.build());
                    MultiHolder multiBuilder2 = PurchaseParams.newBuilder();
                    multiBuilder2.primary = new ArrayList(build3);
                    PurchaseParams build4 = multiBuilder2.buildLaunchParams();
                    repo2.billingClient.launchBillingFlow(activity2, build4);
                    return;
                } else if (this.fragment.billingVersion == MainViewModel.BillingVersion.FREE) {
                    MainViewModel viewModel3 = this.fragment.viewModel;
                    FragmentHost activity3 = this.fragment.V();
                    BillingRepository repo3 = viewModel3.billingRepository;
                    repo3.activity = (MainActivity) activity3;
                    if (repo3.proVersion == null || repo3.proVersion.d() == null) {
                        return;
                    }
                    SizeCorrectionConfig builder3 = new SizeCorrectionConfig();
                    builder3.setProduct((ProductInfo) repo3.proVersion.d());
                    ImmutableList build5 = ImmutableList.j(builder3.build());
                    MultiHolder multiBuilder3 = PurchaseParams.newBuilder();
                    multiBuilder3.primary = new ArrayList(build5);
                    PurchaseParams build6 = multiBuilder3.buildLaunchParams();
                    repo3.billingClient.launchBillingFlow(activity3, build6);
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
