// Stand-in for androidx.camera.core.impl.utils.futures.Futures.propagate (camera-core); no job runs through it.
package futures;

import androidx.concurrent.futures.b_2;

public class FutureUtil {
    public static void propagate(boolean cancelOnCompleter, Object future, b_2 completer, Object executor) {
    }
}
