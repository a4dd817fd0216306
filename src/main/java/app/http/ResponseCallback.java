/*
 * Implementations get either a full HttpResult through processResponse or, on failure, a bare
 * finish call.
 */
package app.http;

/**
 * Gets the outcome of an HTTP request: processResponse with the response, or finish when the
 * request failed.
 */
public interface ResponseCallback {
    void processResponse(HttpResult response);

    void finish();
}
