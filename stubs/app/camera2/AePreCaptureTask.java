// Stand-in for the AePreCaptureTask of androidx.camera.camera2.internal.Camera2CapturePipeline (camera-camera2); no job runs through it.
package app.camera2;

public class AePreCaptureTask {
    public Camera camera;
    public Result result;

    /** Stands for androidx.camera.camera2.internal.Camera2CameraControlImpl. */
    public static class Camera {
        public RequestController requestController;
    }

    /** Stands for the pipeline's shared precapture state. */
    public static class Result {
        public boolean triggered;
    }
}
