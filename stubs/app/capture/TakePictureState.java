// Stand-in for androidx.camera.core.imagecapture.RequestWithCallback (camera-core); no job runs
// through it.
package app.capture;

public class TakePictureState {
    public static class Completer {
        public void complete(Object value) {
        }

        public void fail(Throwable error) {
        }
    }

    public boolean closed;
    public Completer completer;
    public RetryCounter retryCounter;
    public RequestQueue requestQueue;

    public void reset() {
    }
}
