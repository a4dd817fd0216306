// Stand-in for Play Billing's internal (reason, result) pair; no job runs through it.
package D3;

public class d_2 {
    public int M;
    public Object N;

    public d_2(int reason, o1.d_2 result) {
        this.M = reason;
        this.N = result;
    }
}
