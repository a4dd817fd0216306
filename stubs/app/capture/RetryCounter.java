// Stand-in for androidx.camera.core.imagecapture.TakePictureRequest (camera-core); no job runs
// through it.
package app.capture;

import java.util.concurrent.Executor;

public class RetryCounter {
    public int count;
    public Executor executor;
    public Object primaryCallback;
    public Object secondaryCallback;
}
