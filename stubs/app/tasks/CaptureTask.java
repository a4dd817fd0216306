// Stand-in for the FutureCallback of androidx.camera.core.imagecapture.CaptureNode (camera-core);
// no job runs through it.
package app.tasks;

public class CaptureTask {
    public CaptureTask(Object node, int kind, Object request) {
    }
}
