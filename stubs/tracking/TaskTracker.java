// Stand-in for play-services-tasks' CancellationTokenSource (com.google.android.gms.tasks); no job
// runs through it.
package tracking;

public class TaskTracker {
    public Object token;

    public TaskTracker(int kind) {
    }

    public void clear() {
    }
}
