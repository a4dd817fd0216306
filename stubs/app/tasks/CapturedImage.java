// Stand-in for androidx.camera.core.ImageProxy as CameraX's CaptureNode uses it (camera-core);
// no job runs through it.
package app.tasks;

import java.util.HashMap;
import java.util.Map;

public class CapturedImage {
    public static class CaptureConfig {
        public Map<Object, Object> tags = new HashMap<>();
    }

    public static class ImageInfo {
        public CaptureConfig getCaptureConfig() {
            return new CaptureConfig();
        }

        public long getTimestamp() {
            return 0L;
        }
    }

    public ImageInfo getImageInfo() {
        return new ImageInfo();
    }

    /**
     * Releases nothing, unlike ImageProxy.close, which closes the image.
     */
    public void close() {
    }
}
