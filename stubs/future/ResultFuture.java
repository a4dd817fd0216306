// Stand-in for GMS Task (com.google.android.gms.tasks); no job runs through it.
package future;

public interface ResultFuture {
}
