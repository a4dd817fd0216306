// Stand-in for the control request submitter of androidx.camera.camera2.internal.Camera2CameraControlImpl (camera-camera2); no job runs through it.
package app.camera2;

import java.util.List;

public class RequestController {
    public boolean active;
    public int template;
    public Submitter submitter;

    /** Stands for androidx.camera.core.impl.CameraControlInternal.ControlUpdateCallback. */
    public static class Submitter {
        public void submitRequests(List requests) {
        }
    }
}
