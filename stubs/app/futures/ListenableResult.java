// Stand-in for com.google.common.util.concurrent.ListenableFuture as CameraX returns it; no job runs
// through it.
package app.futures;

import java.util.concurrent.Executor;

public interface ListenableResult {
    void addListener(Runnable listener, Executor executor);
}
