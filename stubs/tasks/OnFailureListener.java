// Stand-in for play-services-tasks' OnFailureListener (com.google.android.gms.tasks); no job runs
// through it.
package tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
