// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider's context setup (camera-lifecycle); no job runs through it.
package app.ecm;

import android.content.Context;

public class HostUtils {
    public static void attach(Context context) {
    }
}
