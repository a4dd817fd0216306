// Stand-in for androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener (camera-core); no job runs through it.
package app.capture;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderProxy imageReader);
}
