// Stand-in for Play Billing's com.android.billingclient.api.BillingResult (see BillingClient).
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        // Always empty here, unlike Play Billing.
        return "";
    }
}
