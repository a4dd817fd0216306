// Stand-in for androidx.camera.view.TextureViewImplementation (camera-view); no job runs through it.
package app.preview;

import java.util.concurrent.atomic.AtomicReference;

public class TextureViewController {
    public final AtomicReference<androidx.concurrent.futures.CallbackToFutureAdapter.Completer> nextFrameCompleter = new AtomicReference<>();
}
