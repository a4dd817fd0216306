// Stand-in for an unidentified library class that MultiHolder type 12 holds; no job runs through it.
package app.coupon;

public class BillingLogger {
    /** As Play Billing's internal BillingLogger (QueryTask kind 3). */
    public void logEvent(Object event) {
    }
}
