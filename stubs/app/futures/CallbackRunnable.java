// Stand-in for androidx.camera.core.impl.utils.futures.Futures.CallbackListener (camera-core); no
// job runs through it.
package app.futures;

public class CallbackRunnable implements Runnable {
    public CallbackRunnable(ListenableResult future, int kind, Object callback) {
    }

    @Override
    public void run() {
    }
}
