// Stand-in for androidx.camera.core.impl.utils.futures.ImmediateFuture (camera-core); no job runs through it.
package app.futures;

import app.future.FutureResult;

public class ImmediateFuture {
    public static final FutureResult EMPTY = new FutureResult();
}
