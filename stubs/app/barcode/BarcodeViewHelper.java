// Stand-in for the rotation callback of com.journeyapps.barcodescanner.CameraPreview (zxing-android-embedded); no job runs through it.
package app.barcode;

import com.journeyapps.barcodescanner.BarcodeView;

public class BarcodeViewHelper {
    public static void refresh(BarcodeView view) {
    }
}
