/*
 * A barcode type name shown in the sheet, with its selection flag.
 */
package app.barcode.ui;

public final class BarcodeItem {
    public final String text;
    public boolean selected;

    public BarcodeItem(String text) {
        this.text = text;
        this.selected = false;
    }
}
