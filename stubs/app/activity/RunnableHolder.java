// Stand-in for androidx.activity.ComponentActivity.ReportFullyDrawnExecutorImpl (androidx.activity); no job runs through it.
package app.activity;

public class RunnableHolder {
    public Runnable pendingRunnable;
}
