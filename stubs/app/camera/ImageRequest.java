// Stand-in for androidx.camera.core.impl.ImageReaderProxy (camera-core); no job runs through it.
package app.camera;

import app.tasks.CapturedImage;

public interface ImageRequest {
    CapturedImage acquireImage();
}
