// Stand-in for androidx.camera.camera2.internal.Camera2CapturePipeline.ResultListener (camera-camera2); no job runs through it.
package app.camera2;

import app.future.FutureResult;

public class ResultListener {
    public FutureResult future;
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;

    public ResultListener(long timeout, Object checker) {
    }
}
