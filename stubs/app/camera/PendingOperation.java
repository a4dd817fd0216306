// Stand-in for a pending operation of androidx.camera.core.processing (camera-core); no job runs through it.
package app.camera;

public class PendingOperation {
    public void complete() {
    }
}
