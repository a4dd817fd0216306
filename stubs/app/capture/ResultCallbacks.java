// Stand-in for androidx.camera.core.imagecapture.CaptureNode.Out (camera-core); no job runs
// through it.
package app.capture;

import java.util.function.Consumer;

public class ResultCallbacks {
    public Consumer<Object> onImage;
    public Consumer<Object> onRequest;
}
