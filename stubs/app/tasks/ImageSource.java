// Stand-in for androidx.camera.core.ImageAnalysisAbstractAnalyzer (camera-core); no job runs
// through it.
package app.tasks;

import app.camera.ImageRequest;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class ImageSource {
    public volatile boolean open;

    public abstract void releaseCurrent();

    public abstract void offer(CapturedImage image);

    public abstract CapturedImage getSource(ImageRequest request);

    /**
     * Null here; the library always returns a future.
     */
    public ListenableFuture processImage(CapturedImage image) {
        return null;
    }
}
