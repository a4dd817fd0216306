// Stand-in for androidx.camera.camera2.internal.Camera2CapturePipeline.ResultListener (camera-camera2); no job runs through it.
package app.camera2;

import com.google.common.util.concurrent.ListenableFuture;

public class ResultListener {
    public ListenableFuture future;
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;

    public ResultListener(long timeout, Object checker) {
    }
}
