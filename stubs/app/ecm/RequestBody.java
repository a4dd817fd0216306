// Stand-in for okhttp3.RequestBody (okhttp); no job runs through it.
package app.ecm;

public class RequestBody {
}
