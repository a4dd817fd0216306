// Stand-in for androidx.camera.core.streamsharing.VirtualCameraCaptureResult (camera-core); no job
// runs through it.
package app.streams;

import app.capture.CaptureResultData;

public class TaggedCaptureResult implements CaptureResultData {
    public TaggedCaptureResult(CaptureResultData result, Object tagBundle, long timestamp) {
    }

    /**
     * Always 0, ignoring the given timestamp, unlike the camera-core result.
     */
    @Override
    public long getTimestamp() {
        return 0L;
    }
}
