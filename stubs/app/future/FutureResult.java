// Stand-in for com.google.common.util.concurrent.ListenableFuture as CameraX returns it (camera-core); no job runs through it.
package app.future;

public class FutureResult {
}
