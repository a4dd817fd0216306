// Stand-in for okhttp3.HttpUrl.Builder (okhttp); no job runs through it.
package Z4;

public class k_2 {
    public void c(okhttp3.HttpUrl base, String input) {
    }

    /**
     * Returns null here, while OkHttp's build returns a URL or throws without scheme or host.
     */
    public okhttp3.HttpUrl a() {
        return null;
    }
}
