// Stand-in for Play Billing's com.android.billingclient.api.PurchasesResponseListener as the
// library's own internals call it; no job runs through it.
package app.billing;

public interface BillingQueryListener {
    void onPurchasesResponse(o1.d_2 result, Object purchases);
}
