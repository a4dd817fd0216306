// Stand-in for a camera-core ListenableFuture (androidx.camera.core.impl.utils.futures); no job runs through it.
package app.futures;

public interface CancellableFuture {
    boolean cancel(boolean mayInterruptIfRunning);
}
