// Stand-in for ML Kit's ModelResource with its TaskQueue and the Task that register returns
// (com.google.mlkit.common.sdkinternal); no job runs through it.
package resources;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.android.gms.tasks.OnFailureListener;
import tracking.TaskTracker;

public class ResourceManager {
    public final AtomicInteger refCount = new AtomicInteger();
    public ResourceManager taskQueue;

    /**
     * Runs nothing here, while ML Kit's TaskQueue runs the runnable on the executor after the ones
     * submitted before it.
     */
    public void submit(Runnable runnable, Executor executor) {
    }

    public ResourceManager register(Executor executor, Callable callable, TaskTracker token) {
        return this;
    }

    public ResourceManager addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
