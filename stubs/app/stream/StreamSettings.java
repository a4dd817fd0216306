// Stand-in for androidx.camera.core.impl.AutoValue_StreamSpec (camera-core); no job runs through it.
package app.stream;

import android.util.Range;
import android.util.Size;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.impl.Config;

public class StreamSettings {
    /**
     * Keeps none of its arguments, unlike AutoValue_StreamSpec.
     */
    public StreamSettings(Size resolution, DynamicRange dynamicRange, Range frameRateRange, Config options) {
    }
}
