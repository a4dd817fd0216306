/*
 * Handles three buttons on the card form, picking the action from kind. Kind 0 starts a camera
 * scan through the fragment's scanLauncher. Kind 1 validates the code and name, copies the form
 * into fragment.card, and continues the save by observing a lookup of cards with the same code.
 * Any other kind copies the code text into the barcode adapter and refreshes its previews.
 */
package app.barcode.ui;

import com.journeyapps.barcodescanner.ScanOptions;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.cards.CardsAddFragment;

import java.util.Objects;

public final class FormClickListener implements View.OnClickListener {
    // 0: start camera scan, 1: save card, otherwise refresh the barcode previews
    public final int kind;
    public final CardsAddFragment fragment;

    public FormClickListener(CardsAddFragment cardsAddFragment, int kind) {
        this.kind = kind;
        this.fragment = cardsAddFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.getClass();
                ScanOptions cameraScanArgs = new ScanOptions();
                cameraScanArgs.setDesiredBarcodeFormats((java.util.Collection<String>) null);
                // Extras for the scanner: camera 0, no beep, and the barcode image returned with
                // the result.
                cameraScanArgs.addExtra("SCAN_CAMERA_ID", 0);
                cameraScanArgs.addExtra("BEEP_ENABLED", Boolean.FALSE);
                cameraScanArgs.addExtra("BARCODE_IMAGE_ENABLED", Boolean.TRUE);
                fragment.scanLauncher.launch(cameraScanArgs);
                return;
            case 1:
                // Both checks run before either can return, so an empty code and an empty name are
                // flagged at the same time.
                boolean codeEmpty = TextUtils.isEmpty(String.valueOf(fragment.binding.codeInput.getText()).trim());
                boolean nameEmpty = TextUtils.isEmpty(String.valueOf(fragment.binding.nameInput.getText()).trim());
                // The note is optional; when it is empty the card stores "" as its customer
                // number.
                String customerNumber = TextUtils.isEmpty(fragment.binding.noteInput.getText()) ? "" : fragment.binding.noteInput.getText().toString();
                if (codeEmpty) {
                    fragment.binding.codeLayout.setError(fragment.getString(R.string.cards_form_warn_code));
                }
                if (nameEmpty) {
                    fragment.binding.nameLayout.setError(fragment.getString(R.string.cards_form_warn_name));
                }
                if (nameEmpty || codeEmpty) {
                    return;
                }
                Editable text = fragment.binding.codeInput.getText();
                Objects.requireNonNull(text);
                // A whitespace-only code or name failed the empty check above.
                fragment.card.code = text.toString().trim();
                Editable nameText = fragment.binding.nameInput.getText();
                Objects.requireNonNull(nameText);
                fragment.card.name = nameText.toString().trim();
                fragment.card.customerNumber = customerNumber;
                // The card fields are set before the lookup, so ResultObserver of kind 0 sees the
                // finished card when it receives the cards that share this code.
                fragment.viewModel.findCardsByCode(fragment.card.code).observe(fragment.getViewLifecycleOwner(), new ResultObserver(0, fragment));
                return;
            default:
                Editable previewText = fragment.binding.codeInput.getText();
                Objects.requireNonNull(previewText);
                // Stores the raw, untrimmed text, so the EAN-13 preview needs exactly 13
                // characters with no spaces around them.
                fragment.barcodeAdapter.content = previewText.toString();
                fragment.refreshBarcodes();
                return;
        }
    }
}
