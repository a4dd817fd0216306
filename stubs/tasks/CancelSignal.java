// Stand-in for play-services-tasks' TaskCompletionSource (com.google.android.gms.tasks); no job runs
// through it.
package tasks;

public class CancelSignal {
}
