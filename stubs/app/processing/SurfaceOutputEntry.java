// Stand-in for androidx.camera.core.processing.SurfaceOutputImpl (camera-core); no job runs through it.
package app.processing;

public class SurfaceOutputEntry {
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer closeCompleter;
}
