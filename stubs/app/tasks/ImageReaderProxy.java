// Stand-in for androidx.camera.core.SafeCloseImageReaderProxy (camera-core); no job runs through it.
package app.tasks;

import java.util.ArrayList;
import java.util.List;

public class ImageReaderProxy {
    public final Object lock = new Object();
    public final List<Object> pending = new ArrayList<>();
    public int acquired;
    public int pendingCount;
    public boolean closeRequested;
    public ImageListener listener;

    /**
     * Does nothing, unlike SafeCloseImageReaderProxy, which closes the wrapped reader.
     */
    public void close() {
    }
}
