// Stand-in for androidx.camera.core.impl.utils.futures.ImmediateFuture (camera-core); no job runs through it.
package app.futures;

import com.google.common.util.concurrent.ListenableFuture;

public class ImmediateFuture {
    public static final ListenableFuture EMPTY = androidx.camera.core.impl.utils.futures.Futures.immediateFuture(null);
}
