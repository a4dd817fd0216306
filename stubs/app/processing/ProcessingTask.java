// Stand-in for androidx.camera.core.processing.DefaultSurfaceProcessor (camera-core); no job runs through it.
package app.processing;

public class ProcessingTask {
    public boolean released;

    public void update() {
    }
}
