// Stand-in for androidx.camera.core.impl.utils.TransformUtils (camera-core); no job runs through it.
package app.transform;

import android.graphics.RectF;

public class TransformUtils {
    public static final RectF NORMALIZED_RECT = new RectF(-1, -1, 1, 1);
}
