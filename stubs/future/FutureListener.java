// Stand-in for an unidentified library future listener; no job runs through it.
package future;

public class FutureListener implements Runnable {
    public FutureListener(Object target, int kind, Object value) {
    }

    @Override
    public void run() {
    }
}
