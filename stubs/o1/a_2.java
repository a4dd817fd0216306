// Stand-in for Play Billing's internal BillingClientImpl (com.android.billingclient.api); no job runs
// through it.
package o1;

import android.content.Context;

import app.coupon.BillingLogger;

public class a_2 {
    public boolean l;
    public String b;
    public boolean q;
    public Context e;
    public Object g;
    public BillingLogger f;
}
