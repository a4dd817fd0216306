/*
 * Drives the multi-import image flow. A permission answer opens the image picker, and a picked
 * image is loaded and passed to ML Kit barcode scanning for EAN-13, EAN-8 and Code 128, with fresh
 * listener instances for the scan task's outcome. On success, codes the view model does not know
 * are added to the fragment's static coupon list and bump the remaining counter, while known codes
 * bump the processed counter; the list is then resubmitted to the adapter. On failure, a toast is
 * shown and both static counters are reset to zero.
 */
package app.coupon.ui;

import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import androidx.lifecycle.MutableLiveData;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.ui.coupons.MultiImportFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One class serves several callbacks. Mode 0 in onActivityResult handles the image-pick result, and other modes
 * in onActivityResult take the permission answer. onSuccess and onFailure ignore mode; instances built with 2 and 3 are
 * registered as success and failure listeners.
 */
public final class MultiImportFragmentListener
implements androidx.activity.result.ActivityResultCallback,
com.google.android.gms.tasks.OnSuccessListener,
com.google.android.gms.tasks.OnFailureListener {
    public final int mode;
    public final MultiImportFragment fragment;
    
    public MultiImportFragmentListener(MultiImportFragment multiImportFragment, int mode) {
        this.mode = mode;
        this.fragment = multiImportFragment;
    }
    
    @Override
    public final void onActivityResult(Object object) {
        MultiImportFragment multiImportFragment;
        switch (this.mode) {
            default: {
                boolean granted = (Boolean)object;
                multiImportFragment = this.fragment;
                if (granted) {
                    multiImportFragment.pickImage();
                    return;
                }
                // A denied permission is only logged, and the user sees nothing.
                Log.v("ECM TAG", "no permission Result!");
                return;
            }
            case 0: {
                ActivityResult activityResult = (ActivityResult)object;
                multiImportFragment = this.fragment;
                // A cancelled pick or a result without data ends here with no toast and no counter
                // change.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        Uri uri = intent.getData();
                        // combine the barcode format flags to scan for
                        int[] moreFormats = new int[]{Barcode.FORMAT_EAN_8, Barcode.FORMAT_CODE_128};
                        int formats = Barcode.FORMAT_EAN_13;
                        // The bound 2 matches the array length, so adding a format to the array
                        // needs the bound raised too.
                        for (int i = 0; i < 2; ++i) {
                            formats |= moreFormats[i];
                        }
                        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder().setBarcodeFormats(formats).build();
                        InputImage image;
                        try {
                            image = InputImage.fromFilePath(multiImportFragment.requireContext(), uri);
                        }
                        catch (IOException iOException) {
                            iOException.printStackTrace();
                            // An image that cannot be loaded skips the scan with the failure
                            // toast and no counter change.
                            onFailure(iOException);
                            image = null;
                        }
                        if (image != null) {
                            Task task = BarcodeScanning.getClient(options).process(image);
                            MultiImportFragmentListener successListener = new MultiImportFragmentListener(multiImportFragment, 2);
                            // LiveData.setValue must run on the main thread, so the success
                            // listener, which updates the counters, runs there.
                            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
                            task.addOnFailureListener(new MultiImportFragmentListener(multiImportFragment, 3));
                        }
                    }
                }
                return;
            }
        }
    }
    
    @Override
    public final void onSuccess(Object object) {
        List list = (List)object;
        MultiImportFragment multiImportFragment = this.fragment;
        if (list.size() > 0) {
            // The list is static, so coupons collect across picks until something else clears it.
            if (MultiImportFragment.coupons == null) {
                MultiImportFragment.coupons = new ArrayList();
            }
            // newCount starts at the number of barcodes and drops for each known code, so 3
            // barcodes with 1 known leave 2, while 2 of 2 known leave 0 and show the all-known
            // toast.
            int newCount = list.size();
            for (int i = 0; i < list.size(); ++i) {
                String eanCode = ((Barcode)list.get(i)).getRawValue();
                // Only the view model is checked, so a code that appears twice in one scan, or
                // again in a later pick, is added again.
                if (multiImportFragment.viewModel.getCoupon(eanCode) == null) {
                    // Any format other than EAN-8 or EAN-13 is labelled CODE_128, and the scanner
                    // options allow only those three formats.
                    String eanType = ((Barcode)list.get(i)).getFormat() == Barcode.FORMAT_EAN_8 ? "EAN_8" : (((Barcode)list.get(i)).getFormat() == Barcode.FORMAT_EAN_13 ? "EAN_13" : "CODE_128");
                    Coupon coupon = new MultiImportFragment.MultiImportCoupon();
                    coupon.eanCode = eanCode;
                    coupon.eanCodeType = eanType;
                    MultiImportFragment.coupons.add((MultiImportFragment.MultiImportCoupon) coupon);
                    MutableLiveData counter = MultiImportFragment.remainingCount;
                    // A counter is incremented only when it already holds a value, so a null
                    // counter stays null.
                    if (counter.getValue() != null) {
                        counter.setValue((Integer)counter.getValue() + 1);
                    }
                } else {
                    // the code is already stored
                    MutableLiveData counter = MultiImportFragment.processedCount;
                    if (counter.getValue() != null) {
                        counter.setValue((Integer)counter.getValue() + 1);
                        // newCount drops only when processedCount holds a value, so with a null
                        // counter, known codes still count as new for the toast.
                        --newCount;
                    }
                }
            }
            if (newCount == 0) {
                Toast.makeText(multiImportFragment.requireContext(), R.string.multi_all_known, Toast.LENGTH_LONG).show();
            }
            // A diffing adapter may not see a resubmitted list object as a change, so
            // notifyDataSetChanged forces the redraw.
            multiImportFragment.adapter.submitList(MultiImportFragment.coupons);
            multiImportFragment.adapter.notifyDataSetChanged();
            return;
        }
        // An image with no barcodes only shows a toast, and the counters stay as they are.
        Toast.makeText(multiImportFragment.requireContext(), R.string.multi_no_barcode, Toast.LENGTH_LONG).show();
    }
    
    @Override
    public final void onFailure(Exception exception) {
        Toast.makeText(this.fragment.requireContext(), R.string.multi_scan_failed, Toast.LENGTH_LONG).show();
        // Both counters reset to zero, but the coupons collected so far stay in the static list.
        MultiImportFragment.remainingCount.setValue(0);
        MultiImportFragment.processedCount.setValue(0);
    }
}
