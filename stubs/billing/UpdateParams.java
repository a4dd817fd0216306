// Stand-in for com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams (billing); no job runs through it.
package billing;

public class UpdateParams {
}
