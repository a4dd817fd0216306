// Stand-in for concurrent-futures' AbstractResolvableFuture.Waiter (androidx.concurrent.futures); no
// job runs through it.
package V;

/**
 * Empty here, while the real Waiter holds its thread and the next waiter.
 */
public class e_2 {
}
