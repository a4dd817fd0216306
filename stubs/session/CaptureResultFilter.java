// Stand-in for Camera2CameraControlImpl.CameraControlSessionCallback (camera-camera2); no job runs through it.
package session;

public class CaptureResultFilter {
    public Object observers;
}
