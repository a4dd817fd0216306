// Stand-in for androidx.camera.core.impl.OptionsBundle (camera-core); no job runs through it.
package app.capture;

public class OptionsSnapshot {
    /**
     * Ignores the options here and returns an empty snapshot, where OptionsBundle.from copies
     * them.
     */
    public static OptionsSnapshot from(MutableOptions options) {
        return new OptionsSnapshot();
    }
}
