// Stand-in for androidx.camera.core.impl.SessionConfig (camera-core); no job runs through it.
package app.capture;

import java.util.ArrayList;
import java.util.List;

public class SessionSettings {
    public final Repeating repeatingCaptureConfig = new Repeating();

    /** Stands for androidx.camera.core.impl.CaptureConfig. */
    public static class Repeating {
        public List<CaptureCallback> captureCallbacks = new ArrayList<>();
        public Object tagBundle;
    }
}
