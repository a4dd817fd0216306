// Stand-in for androidx.camera.core.processing.SurfaceEdge (camera-core); no job runs through it.
package app.processing;

public class SurfaceOutputHolder {
    public void updateTransform(int rotation, int mirroring) {
    }
}
