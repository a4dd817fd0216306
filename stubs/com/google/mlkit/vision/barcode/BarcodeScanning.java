// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanning (barcode-scanning): hands out the
// BarcodeScanner stand-in, which decodes with ZXing. Only the members the app calls.
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
