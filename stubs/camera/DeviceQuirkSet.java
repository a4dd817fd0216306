// Stand-in for the camera-id holder of CameraX's camera2 OutputSizesCorrector (camera-camera2); no job runs through it.
package camera;

public class DeviceQuirkSet {
    public String cameraId;
}
