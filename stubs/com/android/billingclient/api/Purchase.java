// Stand-in for Play Billing's com.android.billingclient.api.Purchase (see BillingClient).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String productId;
    /** The purchase's JSON, under the name the library-internal copy in QueryTask reads. */
    public final org.json.JSONObject c;

    Purchase(String productId) {
        this.productId = productId;
        this.c = new org.json.JSONObject();
    }

    public Purchase(String originalJson, String signature) throws org.json.JSONException {
        this.c = new org.json.JSONObject(originalJson);
        this.productId = c.optString("productId");
    }

    public String getPurchaseToken() {
        // Always empty, and getPurchaseState is always PURCHASED; Play Billing reads both from the
        // purchase JSON.
        return "";
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
