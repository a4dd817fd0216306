// Stand-in for androidx.camera.core.processing.SurfaceEdge (camera-core); no job runs through it.
package app.processing;

public class ProcessingEdge {
    public boolean closed;

    public void disconnect() {
    }
}
