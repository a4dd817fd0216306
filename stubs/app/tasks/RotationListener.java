// Stand-in for the rotation listener androidx.camera.core.processing.SurfaceProcessorNode registers (camera-core); no job runs through it.
package app.tasks;

public interface RotationListener {
    void onRotationChanged(RotationEvent event);
}
