package app.coupon.ui;

import app.adapter.CouponsCallbackAlt;
import app.callback.CouponsCallback;
import app.scan.ScanResult;

import de.galrimex.ecm.ui.coupons.CouponsFragment;

/**
 * Bridges scan results and item deletion from the coupon list back to the fragment that owns the
 * dialog, adapter and groups.
 */
public final class CouponsResultListener implements CouponsCallback, CouponsCallbackAlt {
    public final CouponsFragment fragment;
    public CouponsResultListener(CouponsFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onResult(Object o) {
        // The cast assumes every result delivered here is a ScanResult; anything else throws
        // ClassCastException.
        ScanResult obj = (ScanResult) o;
        fragment.bottomSheetDialog.dismiss();
        // The sheet is dismissed even when the scan content is null, but navigation happens only
        // with content.
        if (obj.contents != null) {
            CouponsToCouponAddArgs scanNavAction=new CouponsToCouponAddArgs();
            scanNavAction.arguments.put("ArgumentScanCode",obj.contents);
            scanNavAction.arguments.put("ArgumentScanType",obj.format);
            androidx.navigation.g_2.a(fragment.V()).n(scanNavAction);
        }
    }

    @Override
    public void onItemDeleted(int groupIndex) {
        // counts the coupons of all selected groups, starting at 1
        int[] counter = {1};
        // The counter is a one-element array so that every per-group callback advances the same
        // shared value.
        fragment.groups.forEach(new CouponDeleteConsumer(fragment, counter, groupIndex));
    }

}
