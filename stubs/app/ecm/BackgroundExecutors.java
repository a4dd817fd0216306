// Stand-in for androidx.camera.core.impl.utils.executor.CameraXExecutors (camera-core); no job
// runs through it.
package app.ecm;

import app.executor.Scheduler;

public class BackgroundExecutors {
    public static Scheduler getScheduler() {
        return null;
    }

    public static app.executors.TaskExecutor executor() {
        return null;
    }

    public static Scheduler getExecutor() {
        return null;
    }
}
