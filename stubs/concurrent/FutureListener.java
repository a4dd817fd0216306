// Stand-in for the daemon loop of ML Kit's Cleaner (com.google.mlkit.common.sdkinternal); no job runs through it.
package concurrent;

public class FutureListener implements Runnable {
    public FutureListener(java.lang.ref.ReferenceQueue queue, int kind, java.util.Set set) {
    }

    @Override
    public void run() {
    }
}
