// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (camera-lifecycle); no job runs through it.
package app.imagereader;

public class ProgressListener {
    public static final ProgressListener INSTANCE = new ProgressListener();
    public androidx.camera.core.b_2 imageReader;
}
