// Stand-in for the owner of com.journeyapps.barcodescanner.CameraPreview's rotation listener (zxing-android-embedded); no job runs through it.
package app.scanner;

public class ScannerHolder {
    public Object view;
}
