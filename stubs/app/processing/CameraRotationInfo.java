// Stand-in for androidx.camera.core.processing.util.OutConfig (camera-core); no job runs through it.
package app.processing;

public class CameraRotationInfo {
    public int sensorRotation;
    public boolean mirrored;
}
