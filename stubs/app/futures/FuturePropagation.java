// Stand-in for androidx.camera.core.impl.utils.futures.Futures.propagateTransform (camera-core); no job runs through it.
package app.futures;

import com.google.common.util.concurrent.ListenableFuture;

public class FuturePropagation {
    /**
     * Does nothing, while propagateTransform forwards result and cancellation.
     */
    public static void propagate(boolean cancel, ListenableFuture future, androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer, java.util.concurrent.Executor executor) {
    }
}
