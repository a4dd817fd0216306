// Stand-in for androidx.camera.core.ForwardingImageProxy (camera-core); no job runs through it.
package app.tasks;

public class ManagedImage extends CapturedImage {
    public final CapturedImage delegate;

    public ManagedImage(CapturedImage delegate) {
        this.delegate = delegate;
    }

    public void addListener(ImageListener listener) {
    }

    /**
     * Closes nothing, unlike ForwardingImageProxy, which closes the delegate and notifies
     * listeners.
     */
    @Override
    public void close() {
    }
}
