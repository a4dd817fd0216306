// Stand-in for androidx.camera.core.processing.OpenGlRenderer (camera-core); no job runs through it.
package app.processing;

public class ProcessingRenderer {
    public void release() {
    }
}
