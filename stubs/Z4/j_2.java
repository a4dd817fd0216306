// Stand-in for okhttp3.Headers (okhttp); no job runs through it.
package Z4;

public class j_2 {
}
