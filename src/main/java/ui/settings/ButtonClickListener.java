/*
 * Handles three button actions on the partner sync settings screen, chosen by kind. 0 generates a
 * random key, shows it as a QR code and saves it. 1 clears the saved key and enables the generate
 * button again. Any other value launches a QR code scan through the fragment's scanLauncher. Key
 * changes write the fragment's secretKey field and its preferences in the same step, so the two
 * stay equal.
 */
package ui.settings;

import android.view.View;
import android.widget.ImageView;

import app.ecm.AppUtils;

import de.galrimex.ecm.ui.Settings.SettingsPartnerSyncFragment;

import java.security.SecureRandom;
import java.util.Arrays;

import com.journeyapps.barcodescanner.ScanOptions;

public final class ButtonClickListener implements View.OnClickListener {

    public final SettingsPartnerSyncFragment f;
    public final int kind;

    public ButtonClickListener(SettingsPartnerSyncFragment f, int kind) {
        this.kind = kind;
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                    SecureRandom random = new SecureRandom();
                    StringBuilder stringBuilder = new StringBuilder(128);
                    for (int i = 0; i < 128; i++) {
                    // Builds 128 characters, each picked by SecureRandom.nextInt(80), which is an
                    // index from 0 to 79 into the 80-character string.
                    stringBuilder.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789#+-*/,.-;:_)(&%\u00a7?!".charAt(random.nextInt(80)));
                    }
                    // Must be set before the barcode call below, because that call encodes
                    // f.secretKey.
                    f.secretKey = stringBuilder.toString();
                    // Render preview barcode
                    f.binding.qrCodeImage.setVisibility(View.VISIBLE);
                    ((ImageView) f.binding.qrCodeImage).setImageBitmap(AppUtils.createBarcodeBitmap(f.secretKey, "QRCODE", f.requireActivity(), false));
                    // Disable generate
                    f.binding.generateButton.setEnabled(false);
                    // Save key
                    f.preferences.edit().putString("prefPartnerSyncSecretKey", f.secretKey).apply();
                break;
            case 1:
                // Stores the empty string, not null, so later reads of the preference return an
                // empty key.
                f.secretKey = "";
                f.preferences.edit().putString("prefPartnerSyncSecretKey", f.secretKey).apply();
                // Hide preview barcode
                f.binding.qrCodeImage.setVisibility(View.GONE);
                f.binding.keyCard.setVisibility(View.VISIBLE);
                // Enable generate
                f.binding.generateButton.setEnabled(true);
                break;
            default:
                ScanOptions args = new ScanOptions();
                // Limits the scanner to QR codes, uses camera 0, turns the beep off and asks for
                // the scanned image to be returned.
                args.setDesiredBarcodeFormats(Arrays.asList("QR_CODE"));
                args.addExtra("SCAN_CAMERA_ID", 0);
                args.addExtra("BEEP_ENABLED", false);
                args.addExtra("BARCODE_IMAGE_ENABLED", true);
                    f.scanLauncher.launch(args);
        }
    }
}
