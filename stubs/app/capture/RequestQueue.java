// Stand-in for androidx.camera.core.imagecapture.TakePictureManager (camera-core); no job runs
// through it.
package app.capture;

import java.util.ArrayDeque;
import java.util.Deque;

public class RequestQueue {
    public final Deque<Object> items = new ArrayDeque<>();

    public void drain() {
    }
}
