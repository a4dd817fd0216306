// Stand-in for androidx.camera.core.impl.utils.executor.DirectExecutor (camera-core); no job runs
// through it.
package app.executors;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
