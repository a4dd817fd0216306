// Stand-in for the focus callback of com.journeyapps.barcodescanner.camera.AutoFocusManager (zxing-android-embedded); no job runs through it.
package app.focus;

public class FocusCallback {
    public FocusScheduler manager;
}
