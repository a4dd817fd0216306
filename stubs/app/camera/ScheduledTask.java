// Stand-in for a scheduled future of androidx.camera.core.impl.utils.executor (camera-core); no job runs through it.
package app.camera;

public class ScheduledTask {
    public void fire() {
    }
}
