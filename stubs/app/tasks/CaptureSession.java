// Stand-in for androidx.camera.core.MetadataImageReader (camera-core); no job runs through it.
package app.tasks;

import java.util.HashMap;
import java.util.Map;

public class CaptureSession {
    public final Object lock = new Object();
    public boolean closed;
    public int imageCount;
    public final Map<Long, Object> pendingImageInfos = new HashMap<>();

    public void matchImages() {
    }

    /**
     * Does nothing, whereas MetadataImageReader acquires and matches the image.
     */
    public void onImageIncoming(Object imageReader) {
    }
}
