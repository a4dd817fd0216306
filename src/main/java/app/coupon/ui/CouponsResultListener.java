/*
 * Handles two callbacks for the coupons fragment: the barcode scanner's result and a swipe
 * removal. Every scan result closes the bottom sheet. A result without contents stops there, while
 * one with contents navigates to the add screen carrying the code and its format name. A removal
 * runs CouponDeleteConsumer over all groups with a count shared through one array.
 */
package app.coupon.ui;

import androidx.activity.result.ActivityResultCallback;
import androidx.navigation.Navigation;

import com.journeyapps.barcodescanner.ScanIntentResult;

import de.galrimex.ecm.R;

import de.galrimex.ecm.helpers.SwipeListener;

import de.galrimex.ecm.ui.coupons.CouponsFragment;

public final class CouponsResultListener implements ActivityResultCallback, SwipeListener {
    public final CouponsFragment fragment;
    public CouponsResultListener(CouponsFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onActivityResult(Object result) {
        ScanIntentResult scanResult = (ScanIntentResult) result;
        fragment.bottomSheetDialog.dismiss();
        if (scanResult.getContents() != null) {
            CouponsToCouponAddArgs args=new CouponsToCouponAddArgs();
            args.arguments.put("ArgumentScanCode",scanResult.getContents());
            args.arguments.put("ArgumentScanType",scanResult.getFormatName());
            Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(args);
        }
    }

    @Override
    public void onItemRemoved(int groupIndex) {
        // counts the coupons of all selected groups, starting at 1
        int[] counter = {1};
        // With groupIndex 3, the visitor deletes the third coupon among selected groups' coupons,
        // in the map's iteration order.
        fragment.groups.forEach(new CouponDeleteConsumer(fragment, counter, groupIndex));
    }

}
