// Stand-in for okhttp3.HttpUrl (okhttp); no job runs through it.
package Z4;

public class l_2 {
}
