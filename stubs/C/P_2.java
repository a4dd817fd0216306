// Stand-in for okhttp3.Headers.Builder (okhttp); no job runs through it.
package C;

public class P_2 {
    /**
     * Returns null here, while OkHttp's Headers.Builder.build always returns Headers.
     */
    public okhttp3.Headers b() {
        return null;
    }

    public void e(String name) {
    }

    public void a(String name, String value) {
    }
}
