// Stand-in for concurrent-futures' AbstractResolvableFuture (androidx.concurrent.futures); no job
// runs through it.
package V;

/**
 * Empty here, while the real class implements ListenableFuture with set and setException.
 */
public class f {
}
