// Stand-in for the executor type of androidx.camera.core.impl.utils.executor.CameraXExecutors
// (camera-core); no job runs through it.
package app.executor;

import java.util.concurrent.Executor;

public interface Scheduler extends Executor {
}
