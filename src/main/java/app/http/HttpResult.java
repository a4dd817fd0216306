/*
 * Immutable pair of a status code and a body, built once per response. Callers check body for null
 * before calling text.
 */
package app.http;

/**
 * An HTTP response: its status code and its body (null when it had none).
 */
public final class HttpResult {
    public final int code;
    public final HttpBody body;

    public HttpResult(int code, HttpBody body) {
        this.code = code;
        this.body = body;
    }
}
