// Stand-in for androidx.camera.core.impl.CaptureConfig.Builder (camera-core); no job runs through it.
package app.capture;

public class CaptureRequestBuilder {
    public int templateType;
    public boolean useRepeatingSurface;

    public void addImplementationOptions(Object options) {
    }

    public void addCameraCaptureCallback(CaptureCallback callback) {
    }

    /**
     * Always null here, where CaptureConfig.Builder returns the CaptureConfig it built.
     */
    public Object build() {
        return null;
    }
}
