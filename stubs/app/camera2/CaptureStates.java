// Stand-in for the converged 3A states of androidx.camera.camera2.internal.Camera2CapturePipeline (camera-camera2); no job runs through it.
package app.camera2;

import java.util.Collections;
import java.util.Set;

public class CaptureStates {
    /**
     * Empty here, so no state ever counts as converged, unlike the pipeline's sets of converged 3A
     * states.
     */
    public static final Set convergedStates = Collections.emptySet();
}
