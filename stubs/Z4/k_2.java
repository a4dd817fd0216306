// Stand-in for okhttp3.HttpUrl.Builder (okhttp); no job runs through it.
package Z4;

public class k_2 {
    public void c(l_2 base, String input) {
    }

    public l_2 a() {
        return null;
    }
}
