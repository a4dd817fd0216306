// Stand-in for com.android.billingclient.api.ProductDetails (billing); no job runs through it.
package billing;

import org.json.JSONObject;

public class ProductInfo {
    public String productType;
    public JSONObject json;
}
