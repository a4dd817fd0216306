// Stand-in for Play Billing's internal purchases-result pair; no job runs through it.
package o1;

import java.util.List;

public class b_2 {
    public Object N;
    public Object O;

    public b_2(d_2 result, int code, List list) {
        this.O = result;
        this.N = list;
    }
}
