/*
 * Fills the card form from a scan, taking several roles picked by kind. Kind 0 takes an image
 * picked from the device, decodes it, and runs ML Kit barcode scanning on it. It registers new
 * instances of kind 3 and kind 4 as the task's success and failure listeners. Other kinds take a
 * camera ScanIntentResult and copy its contents and format name into the form. On success the
 * first barcode found sets the code input, card.code and card.type.
 */
package app.barcode.ui;

import com.journeyapps.barcodescanner.ScanIntentResult;

import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import app.barcode.BarcodeBox;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import app.tasks.CouponDbTask;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import androidx.activity.result.ActivityResultCallback;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.cards.CardsAddFragment;

import java.io.IOException;
import java.util.List;

public final class ScanResultCallback implements ActivityResultCallback, OnSuccessListener, OnFailureListener {

    // 0: picked image to scan, otherwise a camera scan result
    public final int kind;
    public final CardsAddFragment fragment;

    public ScanResultCallback(CardsAddFragment cardsAddFragment, int kind) {
        this.kind = kind;
        this.fragment = cardsAddFragment;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 0:
                ActivityResult activityResult = (ActivityResult) result;
                // -1 is Activity.RESULT_OK; a cancelled picker or missing data does nothing.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        int[] formats = {64, 1, 256, 4096};
                        // The loop ORs 32 with 64, 1, 256 and 4096, which gives 4449, the five
                        // formats that onSuccess maps to names.
                        int formatMask = 32;
                        for (int index = 0; index < 4; index++) {
                            formatMask = formats[index] | formatMask;
                        }
                        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder().setBarcodeFormats(formatMask).build();
                        InputImage image = null;
                        try {
                            image = InputImage.fromFilePath(this.fragment.requireActivity(), data);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (image != null) {
                            Task task = BarcodeScanning.getClient(options).process(image);
                            // Success is delivered on the main thread because it writes to the
                            // form's views.
                            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ScanResultCallback(this.fragment, 3));
                            task.addOnFailureListener(new ScanResultCallback(this.fragment, 4));
                        }
                        break;
                    }
                }
                break;
            default:
                ScanIntentResult scanResult = (ScanIntentResult) result;
                fragment.getClass();
                String contents = scanResult.getContents();
                // Null contents leave the form and the card type unchanged.
                if (contents != null) {
                    fragment.card.type = scanResult.getFormatName();
                    fragment.binding.codeInput.setText(contents);
                    break;
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        List barcodes = (List) result;
        // An empty result leaves the form unchanged and shows no message.
        if (barcodes.isEmpty()) {
            return;
        }
        fragment.binding.codeInput.setText(((Barcode) barcodes.get(0)).getRawValue());
        fragment.card.code = ((Barcode) barcodes.get(0)).getRawValue();
        int format = ((Barcode) barcodes.get(0)).getFormat();
        // Any other format, including EAN-8 outside this mapping, falls back to "CODE_128".
        if (format == 1) {
            fragment.card.type = "CODE_128";
        } else if (format == 32) {
            fragment.card.type = "EAN_13";
        } else if (format == 64) {
            fragment.card.type = "EAN_8";
        } else if (format == 4096) {
            fragment.card.type = "AZTEC";
        } else if (format == 256) {
            fragment.card.type = "QRCODE";
        } else {
            fragment.card.type = "CODE_128";
        }
        // Posts a CouponDbTask with code 28, carrying the fragment and the full barcode list, to
        // the UI thread.
        fragment.requireActivity().runOnUiThread(new CouponDbTask(fragment, 28, barcodes));
    }

    @Override
    public void onFailure(Exception exc) {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.fragment.requireActivity(), R.string.cards_arcode_scan_none, 1).show();
    }
}
