// Stand-in for okhttp3.internal.Util (okhttp); no job runs through it.
package a5;

public class b_2 {
    public static final byte[] a = new byte[0];
}
