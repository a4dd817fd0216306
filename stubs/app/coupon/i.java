// Stand-in for okhttp3.Request (okhttp); no job runs through it.
package app.coupon;

import java.util.Map;

public class i {
    /**
     * Keeps none of its arguments, unlike okhttp3.Request.
     */
    public i(okhttp3.HttpUrl url, String method, okhttp3.Headers headers, okhttp3.RequestBody body, Map tags) {
    }
}
