// Stand-in for com.google.android.datatransport.runtime.TransportRuntime (datatransport-runtime); no job runs through it.
package camera.quirks;

public class Coordinator {
    /**
     * Ignores all; TransportRuntime stores them.
     */
    public Coordinator(logging.Logger eventClock, counting.Counter uptimeClock, data.DataSource scheduler,
                       runtime.ProcessorSource uploader, runtime.RequestHandler initializer) {
    }
}
