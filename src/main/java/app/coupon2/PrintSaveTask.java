/*
 * Saves the rendered print image and reports the outcome: a kind 0 run writes the PNG through the
 * content resolver off the main thread, then posts a kind 1 or 2 run to the main looper, where the
 * dialog and the toast are handled.
 */
package app.coupon2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.home.PrintFragment;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Kind 0 (on a worker thread) writes fragment.printBitmap as PNG to the chosen file uri. Kind 1
 * (saved) and 2 (failed) then close the progress dialog on the main thread and tell the user.
 */
public final class PrintSaveTask implements Runnable {
    public final PrintFragment fragment;
    public final Uri uri;
    public final int kind;

    public PrintSaveTask(PrintFragment fragment, Uri uri, int kind) {
        this.fragment = fragment;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                boolean saved = false;
                // try-with-resources closes the stream on every path; saved stays false when no
                // stream opens, there is no bitmap, compress fails or an IOException is thrown.
                try (OutputStream out = fragment.requireContext().getContentResolver().openOutputStream(uri)) {
                    if (out != null && fragment.printBitmap != null) {
                        // PNG is lossless, so the quality value 100 is ignored.
                        saved = fragment.printBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                } catch (IOException e) {
                    Log.e("ECM TAG", "print file not written", e);
                }
                new Handler(Looper.getMainLooper()).post(new PrintSaveTask(fragment, uri, saved ? 1 : 2));
                break;
            }
            default: {
                if (fragment.printDialog != null && fragment.printDialog.isShowing()) {
                    fragment.printDialog.dismiss();
                }
                // requireContext throws on a detached fragment, so the toast is skipped in that
                // case, while the dialog is still dismissed.
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.requireContext(), kind == 1 ? R.string.print_saved : R.string.print_failed, Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }
}
