// Stand-in for Camera2CameraControlImpl.CameraCaptureCallbackSet (camera-camera2); no job runs through it.
package registry;

public class SessionRegistry {
    public Object observers;
    public Object map;
}
