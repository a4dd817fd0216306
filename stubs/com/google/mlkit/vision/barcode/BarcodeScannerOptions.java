// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScannerOptions (barcode-scanning): the formats to
// look for, as Barcode.FORMAT_* bits. Only the members the app calls.
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {

    private final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public int getFormats() {
        return formats;
    }

    public static class Builder {
        private int formats = 0;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            int all = format;
            for (int more : moreFormats) {
                all |= more;
            }
            formats = all;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
