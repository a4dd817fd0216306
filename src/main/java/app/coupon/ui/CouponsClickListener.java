/*
 * One click listener type serves many buttons of the coupons screen, and the action code fixed at
 * construction picks the branch in onClick. Some codes only forward a fixed option number to the
 * fragment; others launch the barcode scanner, open the add sheet, navigate to other destinations
 * or toggle selection mode. Case 5 builds the bottom sheet and puts new listeners of this same
 * class, with codes 3 and 4, on the sheet's scan and manual buttons. The sheet's clicks therefore
 * come back through here, and the sheet is closed directly by code 4 or through the scan result
 * callback after code 3.
 */
package app.coupon.ui;


import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.journeyapps.barcodescanner.ScanOptions;

import de.galrimex.ecm.R;

import de.galrimex.ecm.ui.coupons.CouponsFragment;

import java.util.HashMap;

public final class CouponsClickListener implements View.OnClickListener {
    public final int action;
    public final CouponsFragment fragment;
    public CouponsClickListener(CouponsFragment fragment, int action){
        this.action=action;
        this.fragment=fragment;
    }
    @Override
    public final void onClick(View view) {
        // Codes 0-2 and 8-9 map to fixed option numbers, and any code outside 0-9 falls to the
        // default and applies option 2.
        switch (action) {
            case 0:
                fragment.applyOption(3);
                break;
            case 1:
                fragment.applyOption(4);
                break;
            case 2:
                fragment.applyOption(5);
                break;
            case 3:
                ScanOptions scanArgs = new ScanOptions();
                scanArgs.setDesiredBarcodeFormats((java.util.Collection<String>) null);
                // The extras ask for camera id 0, turn the beep off and ask for the barcode image
                // in the result.
                scanArgs.addExtra("SCAN_CAMERA_ID", 0);
                scanArgs.addExtra("BEEP_ENABLED", Boolean.FALSE);
                scanArgs.addExtra("BARCODE_IMAGE_ENABLED", Boolean.TRUE);
                // The scan result is delivered to the callback registered with scanLauncher and is
                // not returned here.
                fragment.scanLauncher.launch(scanArgs);
                break;
            case 4:
                // Case 5 attaches this code to the sheet's manual button, and at that point
                // bottomSheetDialog has already been created.
                fragment.bottomSheetDialog.dismiss();
                // A fresh CouponsToCouponAddArgs carries no keys, so the add screen receives null
                // for scan code, scan type and coupon code.
                Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(new CouponsToCouponAddArgs());
                break;
            case 5:
                // A negative limit lets the sheet open at any count. Otherwise the sheet opens
                // only while fewer coupons exist than the limit, so with a limit of 10 and 10
                // coupons the user goes to the buy destination instead.
                int couponLimit = fragment.viewModel.getBilling().getLimit();
                if(couponLimit < 0 || fragment.coupons.size()< couponLimit) { // -1: no limit
                    // A new dialog replaces the field on each click, so later dismiss calls reach
                    // the sheet opened last.
                    fragment.bottomSheetDialog = new BottomSheetDialog(fragment.requireActivity(), R.style.CouponsBottomSheet);
                    View popupView = fragment.getLayoutInflater().inflate(R.layout.coupons_add_sheet, null, false);
                    // every required view is looked up; the first missing one is reported
                    int missingId = R.id.add_sheet_title;
                    // The lookups nest, so missingId always holds the id of the lookup that
                    // failed. For example, if title and scan are found but manual is not,
                    // add_sheet_manual reaches the throw.
                    if (ViewBindings.findChildViewById(popupView, R.id.add_sheet_title) != null) {
                        missingId = R.id.add_sheet_scan;
                        LinearLayoutCompat scanButton = (LinearLayoutCompat) ViewBindings.findChildViewById(popupView, R.id.add_sheet_scan);
                        if (scanButton != null) {
                            missingId = R.id.add_sheet_manual;
                            LinearLayoutCompat manualButton = (LinearLayoutCompat) ViewBindings.findChildViewById(popupView, R.id.add_sheet_manual);
                            if (manualButton != null) {
                                // The inflated root itself is the content view; the lookup of
                                // add_sheet_divider only checks that it exists.
                                ConstraintLayout root = (ConstraintLayout) popupView;
                                if (ViewBindings.findChildViewById(popupView, R.id.add_sheet_divider) != null) {
                                    scanButton.setOnClickListener(new CouponsClickListener(fragment, 3));
                                    manualButton.setOnClickListener(new CouponsClickListener(fragment, 4));
                                    fragment.bottomSheetDialog.setContentView(root);
                                    fragment.bottomSheetDialog.show();
                                    // Returning here skips the throw below, which is reached only
                                    // when some lookup came back null.
                                    return;
                                }
                                missingId = R.id.add_sheet_divider;
                            }
                        }
                    }
                    // The resource name, not the raw id, goes into the message.
                    String resourceName = popupView.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }else {
                    // At or over the limit the user is sent to the buy destination with an empty
                    // bundle.
                    Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(R.id.ActionNavCouponsToBuyFragment,new Bundle(),null);
                }
                break;
            case 6:
                // The same button toggles: in selection mode it leaves that mode, and otherwise it
                // enters it.
                if (fragment.selectionMode) {
                    fragment.exitSelectionMode();
                } else {
                    // Entering selection mode shows all six mode views but makes them unclickable,
                    // and dims the coupon list to 20% opacity.
                    fragment.binding.firstModeView.setVisibility(View.VISIBLE);
                    fragment.binding.secondModeView.setVisibility(View.VISIBLE);
                    fragment.binding.thirdModeView.setVisibility(View.VISIBLE);
                    fragment.binding.fourthModeView.setVisibility(View.VISIBLE);
                    fragment.binding.fifthModeView.setVisibility(View.VISIBLE);
                    fragment.binding.sixthModeView.setVisibility(View.VISIBLE);
                    fragment.binding.optionsButton.startAnimation(fragment.modeAnimation);
                    fragment.binding.firstModeView.setClickable(false);
                    fragment.binding.secondModeView.setClickable(false);
                    fragment.binding.thirdModeView.setClickable(false);
                    fragment.binding.fourthModeView.setClickable(false);
                    fragment.binding.fifthModeView.setClickable(false);
                    fragment.binding.sixthModeView.setClickable(false);
                    fragment.binding.couponRecycler.setAlpha(0.2f);
                    // Every section adapter is flagged as selecting before the fragment flag is
                    // set and its selection UI is refreshed.
                    for (int i = 0; i < fragment.adapter.getSectionCount(); i++) {
                        CouponsAdapter subAdapter = (CouponsAdapter) fragment.adapter.getSection(i);
                        subAdapter.selecting = true;
                    }
                    fragment.selectionMode = true;
                    fragment.refreshSelectionUi();
                }
                break;
            case 7:
                HashMap map = new HashMap<>();
                map.put("startUrl", 15);
                NavController navController = Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main);
                Bundle bundle = new Bundle();
                if (map.containsKey("startUrl")) {
                    bundle.putInt("startUrl", (Integer) map.get("startUrl"));
                } else {
                    bundle.putInt("startUrl", 11);
                }
                // The bundle passed to the import website destination carries startUrl 15.
                navController.navigate(R.id.ActionNavCouponsToImportWebsiteFragment, bundle, null);
                break;
            case 8: fragment.applyOption(0);
                break;
            case 9: fragment.applyOption(1);
                break;
            default: fragment.applyOption(2);
                break;
        }
    }
}
