// Stand-in for com.journeyapps.barcodescanner.camera.AutoFocusManager (zxing-android-embedded); no job runs through it.
package app.focus;

public class FocusScheduler {
    public boolean busy;

    public void scheduleNext() {
    }
}
