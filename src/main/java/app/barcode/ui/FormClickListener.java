package app.barcode.ui;

import com.journeyapps.barcodescanner.ScanOptions;

import app.coupon.Card;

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
                CardsAddFragment cardsAddFragment = this.fragment;
                cardsAddFragment.getClass();
                ScanOptions cameraScanArgs = new ScanOptions();
                // Uses camera 0, with the beep off and the barcode image on.
                cameraScanArgs.setDesiredBarcodeFormats((java.util.Collection<String>) null);
                cameraScanArgs.addExtra("SCAN_CAMERA_ID", 0);
                cameraScanArgs.addExtra("BEEP_ENABLED", Boolean.FALSE);
                cameraScanArgs.addExtra("BARCODE_IMAGE_ENABLED", Boolean.TRUE);
                cardsAddFragment.scanLauncher.launch(cameraScanArgs);
                return;
            case 1:
                CardsAddFragment cardsAddFragment2 = this.fragment;
                boolean codeEmpty = TextUtils.isEmpty(String.valueOf(cardsAddFragment2.binding.codeInput.getText()).trim());
                boolean nameEmpty = TextUtils.isEmpty(String.valueOf(cardsAddFragment2.binding.nameInput.getText()).trim());
                // An empty note is stored as "" rather than null.
                String customerNumber = TextUtils.isEmpty(cardsAddFragment2.binding.noteInput.getText()) ? "" : cardsAddFragment2.binding.noteInput.getText().toString();
                // Both errors are set before returning, so every missing field is flagged at once.
                if (codeEmpty) {
                    cardsAddFragment2.binding.codeLayout.setError(cardsAddFragment2.getString(R.string.cards_form_warn_code));
                }
                if (nameEmpty) {
                    cardsAddFragment2.binding.nameLayout.setError(cardsAddFragment2.getString(R.string.cards_form_warn_name));
                }
                if (nameEmpty || codeEmpty) {
                    return;
                }
                Card card = cardsAddFragment2.card;
                Editable text = cardsAddFragment2.binding.codeInput.getText();
                Objects.requireNonNull(text);
                // A whitespace-only code or name failed the empty check above.
                card.code = text.toString().trim();
                Card card2 = cardsAddFragment2.card;
                Editable nameText = cardsAddFragment2.binding.nameInput.getText();
                Objects.requireNonNull(nameText);
                card2.name = nameText.toString().trim();
                cardsAddFragment2.card.customerNumber = customerNumber;
                // The lookup by trimmed code is handed to ResultObserver kind 0.
                cardsAddFragment2.viewModel.findCardsByCode(cardsAddFragment2.card.code).observe(cardsAddFragment2.getViewLifecycleOwner(), new ResultObserver(0, cardsAddFragment2));
                return;
            default:
                CardsAddFragment cardsAddFragment3 = this.fragment;
                BarcodeAdapter barcodeAdapter = cardsAddFragment3.barcodeAdapter;
                Editable previewText = cardsAddFragment3.binding.codeInput.getText();
                Objects.requireNonNull(previewText);
                // Previews use the raw, untrimmed input, so 13 digits plus a trailing space fail
                // the EAN-13 length check.
                barcodeAdapter.content = previewText.toString();
                cardsAddFragment3.refreshBarcodes();
                return;
        }
    }
}
