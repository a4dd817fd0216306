/*
 * Dialog confirm handler whose behaviour is picked by an int kind fixed at construction; target is
 * cast according to that kind. Kind 1 treats target as a fragment and navigates the main nav host
 * to the buy destination. Kinds 2 to 4 build one set of scan options and launch the scan launcher
 * of either the coupon form or the multi-import form. Any other kind does nothing.
 */
package de.galrimex.ecm.helpers;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.barcode.ui.FragmentMenuHandler;

import com.journeyapps.barcodescanner.ScanOptions;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.coupons.CouponAddFragment;
import de.galrimex.ecm.ui.coupons.MultiImportAddFragment;

/**
 * Confirm action of a dialog, chosen by kind. Kind 1: the settings' packages dialog opens the buy
 * screen with its BASIC and PRO packages. Kinds 2, 3 and 4: a scan dialog's camera button starts
 * the coupon form's barcode scanner.
 */
public final class ScanNavAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ScanNavAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                Fragment fragment = (Fragment) target;
                // The activity's main nav host is looked up, so the fragment must still be
                // attached; requireActivity throws otherwise.
                Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main)
                        .navigate(R.id.nav_buy);
                break;
            case 2:
            case 3:
            case 4:
                // The camera button of the scan dialogs: the add form's (2), the add form's menu
                // (3, whose target is the menu handler) and the multi-import form's (4). Each starts
                // its fragment's barcode scanner, whose result fills the form.
                Object owner = kind == 3 ? ((FragmentMenuHandler) target).fragment : target;
                ScanOptions scanArgs = new ScanOptions();
                // In the scanner library a null format collection means no restriction, so any
                // barcode type is accepted; the cast selects the Collection overload.
                scanArgs.setDesiredBarcodeFormats((java.util.Collection<String>) null);
                // Extras passed to the scanner: camera 0, no beep, and the scanned barcode image
                // kept with the result.
                scanArgs.addExtra("SCAN_CAMERA_ID", 0);
                scanArgs.addExtra("BEEP_ENABLED", Boolean.FALSE);
                scanArgs.addExtra("BARCODE_IMAGE_ENABLED", Boolean.TRUE);
                // The multi-import form is tested first; any other owner is cast to
                // CouponAddFragment, so an owner of a third type fails with a ClassCastException.
                if (owner instanceof MultiImportAddFragment) {
                    ((MultiImportAddFragment) owner).scanLauncher.launch(scanArgs);
                } else {
                    ((CouponAddFragment) owner).scanLauncher.launch(scanArgs);
                }
                break;
            default:
                break;
        }
    }
}
