// Stand-in for okhttp3.Headers.Companion (okhttp); no job runs through it.
package V1;

/**
 * Both checks accept anything, while OkHttp's header checks throw IllegalArgumentException on
 * rejected characters.
 */
public class Q4_2 {
    public static void a(String name) {
    }

    public static void b(String value, String name) {
    }
}
