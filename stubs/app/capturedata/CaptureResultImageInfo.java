// Stand-in for androidx.camera.core.internal.CameraCaptureResultImageInfo (camera-core); no job
// runs through it.
package app.capturedata;

import app.capture.CaptureResultData;

public class CaptureResultImageInfo {
    public CaptureResultImageInfo(CaptureResultData result) {
    }
}
