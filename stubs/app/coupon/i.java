// Stand-in for okhttp3.Request (okhttp); no job runs through it.
package app.coupon;

import java.util.Map;

public class i {
    public i(Z4.l_2 url, String method, Z4.j_2 headers, V1.T4_2 body, Map tags) {
    }
}
