/*
 * Timeouts kept in one static linked queue that is guarded by the class lock and ordered by time
 * left. The first enter creates a sentinel head node and starts a daemon watchdog thread. Each
 * enter computes an absolute timeoutAt and inserts the entry after all entries due sooner or at
 * the same time, and exit unlinks it. Calls must alternate, so a second enter before exit throws.
 * exit returns true when the entry is marked queued but is no longer in the list, which the stream
 * wrappers treat as a timeout.
 */
package app.io;

import kotlin.jvm.internal.Intrinsics;
import app.watchdog.WatchdogThread;

import java.util.concurrent.TimeUnit;

public class WatchdogTimeout extends Deadline {
    public static WatchdogTimeout head;
    /**
     * Sixty seconds, in milliseconds and then in nanoseconds.
     */
    public static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(WatchdogTimeout.IDLE_TIMEOUT_MILLIS);
    public boolean inQueue;
    public WatchdogTimeout next;
    public long timeoutAt;

    public void onTimeout() {
    }

    // Inserts this timeout into the watchdog queue, which is ordered by time remaining.
    public final void enter() {
        long timeoutNanos = this.timeoutNanos;
        boolean hasDeadline = this.hasDeadline;
        // With neither a duration nor a deadline, nothing is queued and a later exit returns
        // false.
        if (timeoutNanos != 0 || hasDeadline) {
            synchronized (WatchdogTimeout.class) {
                if (!this.inQueue) {
                    this.inQueue = true;
                    WatchdogTimeout first = head;
                    if (first == null) {
                        head = new WatchdogTimeout();
                        Thread watchdog = new WatchdogThread("Okio Watchdog");
                        watchdog.setDaemon(true);
                        watchdog.start();
                    }
                    long nanoTime = System.nanoTime();
                    if (timeoutNanos != 0 && hasDeadline) {
                        // Example: a 5 s timeout with a deadline 3 s away gives timeoutAt = now +
                        // 3 s.
                        this.timeoutAt = Math.min(timeoutNanos, deadlineNanoTime() - nanoTime) + nanoTime;
                    } else if (timeoutNanos != 0) {
                        this.timeoutAt = timeoutNanos + nanoTime;
                    } else if (hasDeadline) {
                        this.timeoutAt = deadlineNanoTime();
                    } else {
                        throw new AssertionError();
                    }
                    long remaining = this.timeoutAt - nanoTime;
                    WatchdogTimeout previous = head;
                    Intrinsics.checkNotNull(previous);
                    WatchdogTimeout following;
                    while (true) {
                        following = previous.next;
                        if (following == null || remaining < following.timeoutAt - nanoTime) {
                            break;
                        } else {
                            previous = following;
                        }
                    }
                    this.next = following;
                    previous.next = this;
                    // Waiters on the class monitor are woken only when the new entry becomes the
                    // earliest, because later entries do not change the next due time.
                    if (previous == head) {
                        WatchdogTimeout.class.notify();
                    }
                } else {
                    throw new IllegalStateException("Unbalanced enter/exit");
                }
            }
        }
    }

    // Removes this timeout from the queue; returns true if it was no longer queued.
    public final boolean exit() {
        synchronized (WatchdogTimeout.class) {
            if (!this.inQueue) {
                return false;
            }
            this.inQueue = false;
            WatchdogTimeout node = head;
            while (true) {
                if (node == null) {
                    return true;
                }
                WatchdogTimeout following = node.next;
                if (following == this) {
                    node.next = this.next;
                    this.next = null;
                    return false;
                }
                node = following;
            }
        }
    }
}
