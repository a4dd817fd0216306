// Stand-in for androidx.camera.core.ForwardingImageProxy.OnImageCloseListener (camera-core); no job
// runs through it.
package app.tasks;

public interface ImageListener {
    void onEvent(ManagedImage image);
}
