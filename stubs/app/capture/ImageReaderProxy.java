// Stand-in for androidx.camera.core.impl.ImageReaderProxy (camera-core); no job runs through it.
package app.capture;

import app.tasks.CapturedImage;

public interface ImageReaderProxy {
    CapturedImage acquireLatestImage();
}
