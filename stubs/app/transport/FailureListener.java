// Stand-in for com.google.android.gms.tasks.OnFailureListener as ML Kit glue uses it (play-services-tasks); no job runs through it.
package app.transport;

public interface FailureListener {
    void onFailure(Exception exception);
}
