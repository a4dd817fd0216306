// Stand-in for Play Billing's internal constant BillingResults; no job runs through it.
package o1;

public class o_2 {
    public static final d_2 h = new d_2();
    public static final d_2 i = new d_2();
    public static final d_2 j = new d_2();
}
