/*
 * A UI-thread runnable whose three Object fields change meaning with kind. Kind 0 takes a picture
 * and kind 9 closes a dialog. Every other kind finds a CouponImporter and shows its summary. Each
 * branch casts without checks, so the caller must pass the matching types.
 */
package app.tasks;

import android.app.Dialog;

import androidx.camera.core.ImageCapture;

import app.coupon.FragmentRegistry;
import app.coupon.imports.CouponImporter;

import java.util.concurrent.Executor;

/**
 * Ends a coupon import on the UI thread: closes the progress dialog and shows the summary of the
 * counters (new, edited, deleted, faulty); kind 9 ends an export and closes its dialog. Kind 10 comes from a file import and holds the
 * importer itself; kind 11 comes from a list loaded from a URL and holds the request whose
 * handler is the importer. Kind 0 is the in-memory capture of community step one handed to the
 * main thread: owner is the ImageCapture, dialog the camera executor and counters the capture
 * callback.
 */
public final class DispatchTask implements Runnable {
    public final Object owner;
    public final Object dialog;
    public final Object counters;
    public final int kind;

    public DispatchTask(Object owner, Object dialog, Object counters, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.counters = counters;
        this.kind = kind;
    }

    @Override
    public void run() {
        // takePicture returns at once; the callback receives the image later on the given
        // executor.
        if (kind == 0) {
            ((ImageCapture) owner).takePicture((Executor) dialog, (ImageCapture.OnImageCapturedCallback) counters);
            return;
        }
        if (kind == 9) {
            // The end of an export (CouponExporter): only the progress dialog closes.
            ((Dialog) dialog).dismiss();
            return;
        }
        // Every kind other than 0, 9 and 10 takes the request path. owner must then be a
        // FragmentRegistry whose handler is the importer.
        CouponImporter importer = kind == 10
                ? (CouponImporter) owner
                : (CouponImporter) ((FragmentRegistry) owner).handler;
        // With a null dialog only the summary is shown.
        if (dialog != null) {
            ((Dialog) dialog).dismiss();
        }
        // counters must be an int[] holding the counts for new, edited, deleted and faulty
        // coupons.
        importer.showSummaryDialog((int[]) counters);
    }
}
