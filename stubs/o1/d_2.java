// Stand-in for Play Billing's com.android.billingclient.api.BillingResult and its Builder as the
// library's own internals use them; no job runs through it.
package o1;

public class d_2 {
    public int b;
    public String c;

    public static d_2 b() {
        return new d_2();
    }

    public d_2 a() {
        return this;
    }
}
