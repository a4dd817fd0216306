// Stand-in for androidx.camera.core.impl.utils.Threads (camera-core); no job runs through it.
package app.ecm;

public class ThreadGuard {
    public static void checkMainThread() {
    }
}
