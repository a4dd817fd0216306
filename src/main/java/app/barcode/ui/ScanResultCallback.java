package app.barcode.ui;

import app.scan.ScanResult;

import app.ecm.ScannerProvider;
import app.barcode.BarcodeBox;
import app.image.ScanImage;
import app.lifecycle.IndexKey;
import app.tasks.CouponDbTask;
import app.async.FailureListener;
import app.async.ListenerExecutors;
import app.async.SuccessListener;
import app.async.TaskHandle;
import app.result.CouponsCallback;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.google.android.material.textfield.TextInputEditText;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.cards.CardsAddFragment;

import java.io.IOException;
import java.util.List;

/**
 * One type serves as result callback and as task listeners. onSuccess and onFailure do not read
 * kind.
 */
public final class ScanResultCallback implements CouponsCallback, SuccessListener, FailureListener {

    // 0: picked image to scan, otherwise a camera scan result
    public final int kind;
    public final CardsAddFragment fragment;

    public ScanResultCallback(CardsAddFragment cardsAddFragment, int i) {
        this.kind = i;
        this.fragment = cardsAddFragment;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 0:
                ActivityResult activityResult = (ActivityResult) result;
                if (activityResult.M == -1) {
                    Intent intent = activityResult.N;
                    if (intent != null) {
                        Uri data = intent.getData();
                        // The mask is 32|64|1|256|4096 = 4449, the formats onSuccess maps to
                        // names.
                        int[] formats = {64, 1, 256, 4096};
                        int i = 32;
                        for (int i2 = 0; i2 < 4; i2++) {
                            i = formats[i2] | i;
                        }
                        IndexKey indexKey = new IndexKey(i);
                        ScanImage image = null;
                        // A failed image load is only printed: nothing is scanned and no message
                        // is shown.
                        try {
                            image = ScanImage.fromUri(this.fragment.V(), data);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Only a loaded image reaches the scanner. Success and failure both report
                        // back to this fragment.
                        if (image != null) {
                            TaskHandle task = ScannerProvider.create(indexKey).process(image);
                            task.addSuccessListener(ListenerExecutors.DEFAULT, new ScanResultCallback(this.fragment, 3));
                            task.addFailureListener(new ScanResultCallback(this.fragment, 4));
                        }
                        break;
                    }
                }
                break;
            default:
                ScanResult scanResult = (ScanResult) result;
                CardsAddFragment cardsAddFragment = this.fragment;
                cardsAddFragment.getClass();
                String str = scanResult.contents;
                // Null contents leave the form unchanged.
                if (str != null) {
                    cardsAddFragment.card.format = scanResult.formatName;
                    ((TextInputEditText) cardsAddFragment.binding.codeInput).setText(str);
                    break;
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        List list = (List) result;
        CardsAddFragment cardsAddFragment = this.fragment;
        // An empty list does nothing, and only the first detected barcode is used.
        if (list.isEmpty()) {
            return;
        }
        ((TextInputEditText) cardsAddFragment.binding.codeInput).setText(((BarcodeBox) list.get(0)).barcode.getIdentifier());
        // The code is stored as read, without trimming.
        cardsAddFragment.card.code = ((BarcodeBox) list.get(0)).barcode.getIdentifier();
        int format = ((BarcodeBox) list.get(0)).getFormat();
        // Any other value, including -1 for unknown, falls back to CODE_128.
        if (format == 1) {
            cardsAddFragment.card.format = "CODE_128";
        } else if (format == 32) {
            cardsAddFragment.card.format = "EAN_13";
        } else if (format == 64) {
            cardsAddFragment.card.format = "EAN_8";
        } else if (format == 4096) {
            cardsAddFragment.card.format = "AZTEC";
        } else if (format == 256) {
            cardsAddFragment.card.format = "QRCODE";
        } else {
            cardsAddFragment.card.format = "CODE_128";
        }
        // Posted to the activity's UI thread together with the full list.
        cardsAddFragment.V().runOnUiThread(new CouponDbTask(cardsAddFragment, 28, list));
    }

    @Override
    public void onFailure(Exception exc) {
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.fragment.V(), R.string.cards_arcode_scan_none, 1).show();
    }
}
