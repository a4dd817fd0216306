/*
 * Holds untyped references that different callers set and read by field, each casting to what it
 * expects. The constructor fills only activity, outputUri and viewModel, and every other field
 * stays null until a caller assigns it.
 */
package app.coupon;

/**
 * The export's job holder (ImportResultHandler, CouponExporter): the activity, the picked target
 * file and the view model. The library code merged into the app's classes reads its other members
 * under this name.
 */
public class BillingLogger {
    public Object activity;
    public Object outputUri;
    public Object viewModel;
    /** As CameraX's SurfaceProcessorNode outputs (TaskRunner kind 19). */
    public Object surfaceOutputs;
    /** As datatransport-cct's HttpRequest (DispatchAdapter.postRequest). */
    public Object url;
    public Object apiKey;
    public Object payload;

    /** The export job: activity, target Uri, MainViewModel; kind and flag are not read. */
    public BillingLogger(Object activity, Object outputUri, Object viewModel, int kind, boolean flag) {
        this.activity = activity;
        this.outputUri = outputUri;
        this.viewModel = viewModel;
    }

    /** As Play Billing's internal BillingLogger (QueryTask kind 3). */
    public void logEvent(Object event) {
    }
}
