// Stand-in for androidx.camera.core.impl.utils.futures.Futures.CallbackListener (camera-core); no
// job runs through it.
package app.futures;

import com.google.common.util.concurrent.ListenableFuture;

public class CallbackRunnable implements Runnable {
    public CallbackRunnable(ListenableFuture future, int kind, Object callback) {
    }

    /**
     * Does nothing, whereas CallbackListener reads the future and calls the callback.
     */
    @Override
    public void run() {
    }
}
