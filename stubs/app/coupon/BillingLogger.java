// Stand-in for an unidentified library class that MultiHolder type 12 holds; no job runs through it.
// The export of the import/export screen also uses the name as its job holder (ImportResultHandler,
// CouponExporter): the activity, the picked target file and the view model.
package app.coupon;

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

    public BillingLogger() {
    }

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
