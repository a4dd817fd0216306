/*
 * Handles every click on the coupon add-or-edit screen, with one instance per button and the mode
 * set at construction choosing the action. Modes 0 and 1 open date pickers seeded from the
 * fragment's start and end dates and reporting to its listeners. Modes 2 and 3 validate the form,
 * check the entered code against the view model and save through the fragment. Mode 4 asks how to
 * scan, and any other mode launches the barcode scanner through the fragment's launcher. All state
 * lives in the fragment; the listener only reads its fields and calls its methods.
 */
package app.coupon.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.journeyapps.barcodescanner.ScanOptions;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.coupons.CouponAddFragment;


import de.galrimex.ecm.helpers.ScanNavAction;

import ui.settings.DismissClickListener;

import java.util.Calendar;
import java.util.Objects;

public final class CouponAddClickListener implements View.OnClickListener {
    public final int mode;
    public final CouponAddFragment fragment;

    public CouponAddClickListener(CouponAddFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Context context = fragment.requireContext();
                // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the stored date
                // passes through unchanged. The chosen date reaches the fragment only via
                // startDateListener.
                DatePickerDialog datePicker = new DatePickerDialog(
                        context,
                        android.R.style.Theme_Material_Dialog_Alert,
                        fragment.startDateListener,
                        fragment.startDate.get(Calendar.YEAR),
                        fragment.startDate.get(Calendar.MONTH),
                        fragment.startDate.get(Calendar.DAY_OF_MONTH)
                );
                datePicker.show();
                break;

            case 1:
                Context context1 = fragment.requireContext();
                // Same as mode 0, but seeded from and reporting to the end date.
                DatePickerDialog endDatePicker = new DatePickerDialog(
                        context1,
                        android.R.style.Theme_Material_Dialog_Alert,
                        fragment.endDateListener,
                        fragment.endDate.get(Calendar.YEAR),
                        fragment.endDate.get(Calendar.MONTH),
                        fragment.endDate.get(Calendar.DAY_OF_MONTH)
                );
                endDatePicker.show();
                break;

            case 2:
                // Nothing happens when validation fails. A null text leaves the code empty, and
                // that empty code still goes through the duplicate lookup.
                if (fragment.validateInput()) {
                    String code = "";
                    if (fragment.binding.codeInput.getText() != null) {
                        code = fragment.binding.codeInput.getText().toString();
                    }
                    // A code the view model already knows is refused with a toast. Otherwise the
                    // coupon is saved and the code and name fields are emptied, so the screen
                    // stays open for the next entry.
                    if (fragment.viewModel.getCoupon(code) == null) {
                        fragment.saveCoupon(code);
                        fragment.binding.codeInput.setText("");
                        fragment.binding.nameInput.setText("");
                    } else {
                        Toast.makeText(fragment.requireContext(), "Schon vorhanden!", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case 3:
                if (fragment.validateInput()) {
                    String code = "";
                    if (fragment.binding.codeInput.getText() != null) {
                        Editable text = fragment.binding.codeInput.getText();
                        Objects.requireNonNull(text);
                        code = text.toString();
                    }
                    // A new coupon gets the duplicate check, and the screen closes only after a
                    // successful save. While editing, the lookup is skipped and the save always
                    // runs before closing.
                    if (fragment.editCoupon == null) {
                        if (fragment.viewModel.getCoupon(code) == null) {
                            fragment.saveCoupon(code);
                            // Popping the main nav host's back stack leaves this screen for the
                            // previous destination.
                            Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).popBackStack();
                        } else {
                            Toast.makeText(fragment.requireContext(), R.string.msg_shop_exists, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        fragment.saveCoupon(code);
                        Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).popBackStack();
                    }
                }
                break;

            case 4:
                FragmentActivity activity = fragment.requireActivity();
                // The camera button hands off to ScanNavAction and the cancel button to
                // DismissClickListener; the dialog itself only carries the scan-selection layout.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.SNSThemeOverlay_CustomDialog);
                builder.setTitle(R.string.menu_title_scan_selection);
                builder.setView(R.layout.dialog_coupon_scan_selection);
                builder.setPositiveButton(R.string.dialog_button_camera, new ScanNavAction(2, fragment));
                builder.setNegativeButton(R.string.dialog_button_cancel, new DismissClickListener(4));
                builder.show();
                break;

            default:
                // The fragment's scanLauncher callback handles the result. A null format
                // collection sets no format restriction. The extras pick camera 0, turn the beep
                // off and turn the barcode image on.
                ScanOptions scanArgs = new ScanOptions();
                scanArgs.setDesiredBarcodeFormats((java.util.Collection<String>) null);
                scanArgs.addExtra("SCAN_CAMERA_ID", 0);
                scanArgs.addExtra("BEEP_ENABLED", Boolean.FALSE);
                scanArgs.addExtra("BARCODE_IMAGE_ENABLED", Boolean.TRUE);
                fragment.scanLauncher.launch(scanArgs);
                break;
        }
    }
}
