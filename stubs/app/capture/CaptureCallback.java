// Stand-in for androidx.camera.core.impl.CameraCaptureCallback (camera-core); no job runs through
// it.
package app.capture;

public abstract class CaptureCallback {
    public void onCaptureCompleted(CaptureResultData result) {
    }
}
