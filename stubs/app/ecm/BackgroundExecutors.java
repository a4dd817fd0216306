// Stand-in for androidx.camera.core.impl.utils.executor.CameraXExecutors (camera-core); no job
// runs through it.
package app.ecm;

import java.util.concurrent.Executor;

public class BackgroundExecutors {
    /**
     * Each getter returns null, where CameraXExecutors hands out shared executors.
     */
    public static Executor getScheduler() {
        return null;
    }

    public static app.executors.TaskExecutor executor() {
        return null;
    }

    public static Executor getExecutor() {
        return null;
    }
}
