// Stand-in for androidx.camera.core.impl.AutoValue_StreamSpec (camera-core); no job runs through it.
package app.stream;

import android.util.Range;
import android.util.Size;

import app.core.DynamicRangeSpec;
import app.options.CaptureOptions;

public class StreamSettings {
    public StreamSettings(Size resolution, DynamicRangeSpec dynamicRange, Range frameRateRange, CaptureOptions options) {
    }
}
