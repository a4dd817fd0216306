// Stand-in for okhttp3.HttpUrl (okhttp); no job runs through it.
package app.http;

public class HttpUrl {
}
