// Stand-in for androidx.camera.core.impl.CameraCaptureResult (camera-core); no job runs through it.
package app.capture;

public interface CaptureResultData {
    long getTimestamp();
}
