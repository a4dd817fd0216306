package app.tasks;

import android.app.Dialog;

import app.coupon.FragmentRegistry;
import app.coupon.imports.CouponImporter;

/**
 * Ends a coupon import on the UI thread: closes the progress dialog and shows the summary of the
 * counters (new, edited, deleted, faulty); kind 9 ends an export and closes its dialog. Kind 10 comes from a file import and holds the
 * importer itself; kind 11 comes from a list loaded from a URL and holds the request whose
 * handler is the importer.
 */
public final class DispatchTask implements Runnable {
    public final Object owner;
    public final Object dialog;
    public final int[] counters;
    public final int kind;

    public DispatchTask(Object owner, Object dialog, int[] counters, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.counters = counters;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 9) {
            // The end of an export (CouponExporter): only the progress dialog closes.
            ((Dialog) dialog).dismiss();
            return;
        }
        CouponImporter importer = kind == 10
                ? (CouponImporter) owner
                : (CouponImporter) ((FragmentRegistry) owner).handler;
        if (dialog != null) {
            ((Dialog) dialog).dismiss();
        }
        importer.showSummaryDialog(counters);
    }
}
