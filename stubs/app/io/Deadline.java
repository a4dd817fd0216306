// Stand-in for okio.Timeout (com.squareup.okio:okio); no job runs through it.
package app.io;

import java.io.IOException;

public class Deadline {
    public long timeoutNanos;
    public boolean hasDeadline;

    public long deadlineNanoTime() {
        return 0L;
    }

    /**
     * Never throws, unlike okio's throwIfReached.
     */
    public void throwIfReached() throws IOException {
    }
}
