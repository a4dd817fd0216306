// Stand-in for com.android.billingclient.api.BillingFlowParams.ProductDetailsParams (billing); no job runs through it.
package billing;

public class ProductParams {
    public ProductInfo productInfo;
}
