// Stand-in for androidx.camera.core.impl.utils.futures.Futures.propagate (camera-core); no job runs through it.
package futures;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public class FutureUtil {
    /**
     * Does nothing here, while Futures.propagate completes the completer with the future's result
     * or failure.
     */
    public static void propagate(boolean cancelOnCompleter, Object future, Completer completer, Object executor) {
    }
}
