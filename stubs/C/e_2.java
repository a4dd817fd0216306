// Stand-in for CameraX's AutoValue_SessionConfig_OutputConfig (camera-core); no job runs through it.
package C;

import java.util.List;

public class e_2 {
    public e_2(w_2 surface, List sharedSurfaces, Integer surfaceGroupId, androidx.camera.core.DynamicRange dynamicRange) {
    }
}
