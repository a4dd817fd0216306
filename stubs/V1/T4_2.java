// Stand-in for okhttp3.RequestBody (okhttp); no job runs through it.
package V1;

public class T4_2 {
}
