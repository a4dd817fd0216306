// Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter.getFuture as CameraX calls it (concurrent-futures);
// no job runs through it.
package app.ecm;

public class FutureFactory {
    /**
     * Returns null and never calls the resolver, unlike getFuture, which calls it at once.
     */
    public static Object create(Object resolver) {
        return null;
    }
}
