// Stand-in for an okio.AsyncTimeout subclass (com.squareup.okio:okio); no job runs through it.
package app.timeout;

import app.io.WatchdogTimeout;

import java.io.IOException;

public class StreamTimeout extends WatchdogTimeout {
    /**
     * Returns null instead of an exception wrapping cause, as okio's timeouts build.
     */
    public IOException timeoutException(IOException cause) {
        return null;
    }
}
