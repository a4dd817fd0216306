/*
 * Immutable holder of a response body's text; text returns content unchanged, even when it is
 * null.
 */
package app.http;

/**
 * The body of an HTTP response, read as text.
 */
public final class HttpBody {
    public final String content;

    public HttpBody(String content) {
        this.content = content;
    }

    public String text() {
        return content;
    }
}
