// Stand-in for androidx.camera.camera2.internal.Camera2CameraControlImpl (camera-camera2); no job runs through it.
package app.camera2;

import java.util.concurrent.Executor;

public class CameraController {
    public Executor executor;
}
