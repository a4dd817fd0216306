/*
 * Connects to Play Billing when constructed and does nothing more until setup finishes. After
 * that, one request loads the details of the three one-time products into their LiveData fields,
 * and the owned purchases are turned into billingVersion. Purchase results come back through
 * onPurchasesUpdated. It posts the bought product's details to purchased and queries ownership
 * again, so billingVersion follows. Every result goes through postValue, which hands it to
 * observers on the main thread whatever thread the callback ran on.
 */
package app.billing;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.data.MainViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Play Billing for the buy screen: the three one-time products with their prices, the version the
 * owned products give, and the product bought last. The buy buttons launch the flow through
 * billingClient with the activity set here.
 */
public final class BillingRepository implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * These strings are the product IDs sent in the queries and also the values matched in
     * Purchase.getProducts(), so both uses must stay in step.
     */
    public static final String BASIC_VERSION = "basic_version";
    public static final String BASIC_UPGRADE = "basic_upgrade";
    public static final String PRO_VERSION = "pro_version";

    public MainActivity activity;
    public final BillingClient billingClient;
    /**
     * Each stays null until the details query returns that product, and a product missing from the
     * answer leaves its field null.
     */
    public final MutableLiveData<ProductDetails> basicVersion = new MutableLiveData<>();
    public final MutableLiveData<ProductDetails> basicUpgrade = new MutableLiveData<>();
    public final MutableLiveData<ProductDetails> proVersion = new MutableLiveData<>();
    /** The product of a purchase completed while the app runs; null until then. */
    public final MutableLiveData<ProductDetails> purchased = new MutableLiveData<>();
    /**
     * Starts at FREE, so observers have a version to show before any query answers or when setup
     * fails.
     */
    public final MutableLiveData<MainViewModel.BillingVersion> billingVersion =
            new MutableLiveData<>(MainViewModel.BillingVersion.FREE);

    public BillingRepository(Context context) {
        // The listener is this object, so every purchase flow launched on billingClient reports to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        // Setup completes asynchronously in onBillingSetupFinished, and both queries run only from
        // there.
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A failed setup queries nothing, so prices stay null and the version stays FREE.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : new String[]{BASIC_VERSION, BASIC_UPGRADE, PRO_VERSION}) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                    .setProductType(BillingClient.ProductType.INAPP).build());
        }
        // The result code is not checked here. Each returned product is routed by its ID, and an
        // ID other than the three is dropped.
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, details) -> {
                    for (ProductDetails product : details) {
                        if (BASIC_VERSION.equals(product.getProductId())) {
                            basicVersion.postValue(product);
                        } else if (BASIC_UPGRADE.equals(product.getProductId())) {
                            basicUpgrade.postValue(product);
                        } else if (PRO_VERSION.equals(product.getProductId())) {
                            proVersion.postValue(product);
                        }
                    }
                });
        // This runs alongside the details query, because the version needs only the purchases and
        // not the details.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build(),
                (result, purchases) -> updateVersion(purchases));
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed purchase, or an OK result without a list, changes neither
        // purchased nor the version.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Pro is tested first, so a purchase holding several products posts the highest one.
            // The details come from setup, so null is posted if that query had not yet returned.
            // With several purchases, only the last posted value reaches observers.
            if (purchase.getProducts().contains(PRO_VERSION)) {
                purchased.postValue(proVersion.getValue());
            } else if (purchase.getProducts().contains(BASIC_UPGRADE)) {
                purchased.postValue(basicUpgrade.getValue());
            } else if (purchase.getProducts().contains(BASIC_VERSION)) {
                purchased.postValue(basicVersion.getValue());
            }
        }
        // The version is recomputed from the full owned list, not from this update. So an update
        // carrying only basic_upgrade still gives PRO when basic_version was bought before.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build(),
                (result, owned) -> updateVersion(owned));
    }

    /** PRO for the pro product or basic plus upgrade, BASIC for the basic product alone, else FREE. */
    public void updateVersion(List<Purchase> purchases) {
        // Example: owned basic_version and basic_upgrade, both PURCHASED, set basic and upgrade to
        // true, leave pro false, and post PRO. basic_upgrade alone posts FREE.
        boolean basic = false;
        boolean upgrade = false;
        boolean pro = false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // The |= keeps a flag true once any purchase holds the product, so the order of
            // purchases and any duplicates don't matter.
            basic |= purchase.getProducts().contains(BASIC_VERSION);
            upgrade |= purchase.getProducts().contains(BASIC_UPGRADE);
            pro |= purchase.getProducts().contains(PRO_VERSION);
        }
        if (pro || (basic && upgrade)) {
            billingVersion.postValue(MainViewModel.BillingVersion.PRO);
        } else if (basic) {
            billingVersion.postValue(MainViewModel.BillingVersion.BASIC);
        } else {
            billingVersion.postValue(MainViewModel.BillingVersion.FREE);
        }
    }
}
