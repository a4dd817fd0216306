// Stand-in for okio.AsyncTimeout.Watchdog (com.squareup.okio:okio); no job runs through it.
package app.watchdog;

public class WatchdogThread extends Thread {
    /**
     * Not made a daemon here, unlike okio's Watchdog.
     */
    public WatchdogThread(String name) {
        super(name);
    }
}
