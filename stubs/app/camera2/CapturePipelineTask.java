// Stand-in for androidx.camera.camera2.internal.Camera2CapturePipeline.Pipeline (camera-camera2); no job runs through it.
package app.camera2;

public class CapturePipelineTask {
    public long timeout;
    public Control cameraControl;

    /** Stands for androidx.camera.camera2.internal.Camera2CameraControlImpl. */
    public static class Control {
        public void addCaptureResultListener(ResultListener listener) {
        }
    }
}
