// Stand-in for concurrent-futures' AbstractResolvableFuture.Listener (androidx.concurrent.futures);
// no job runs through it.
package V;

/**
 * Empty here, while the real Listener holds a task, its executor and the next listener.
 */
public class b_2 {
}
