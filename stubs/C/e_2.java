// Stand-in for CameraX's AutoValue_SessionConfig_OutputConfig (camera-core); no job runs through it.
package C;

import java.util.List;

public class e_2 {
    /**
     * All four arguments are dropped, while the CameraX value class keeps them for its getters.
     */
    public e_2(androidx.camera.core.impl.DeferrableSurface surface, List sharedSurfaces, Integer surfaceGroupId, androidx.camera.core.DynamicRange dynamicRange) {
    }
}
