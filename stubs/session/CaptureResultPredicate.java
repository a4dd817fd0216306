// Stand-in for Camera2CameraControlImpl.CaptureResultListener (camera-camera2); no job runs through it.
package session;

import android.hardware.camera2.TotalCaptureResult;

public class CaptureResultPredicate {
    public boolean matches(TotalCaptureResult result) {
        return false;
    }
}
