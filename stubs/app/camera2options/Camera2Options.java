// Stand-in for androidx.camera.camera2.impl.Camera2ImplConfig (camera-camera2); no job runs through it.
package app.camera2options;

public class Camera2Options {
    public Camera2Options(Object config) {
    }

    /**
     * Always null here, where Camera2ImplConfig returns an option keyed by the capture request
     * key.
     */
    public static Object captureRequestOption(Object key) {
        return null;
    }
}
