// Stand-in for androidx.camera.core.impl.MutableOptionsBundle (camera-core); no job runs through it.
package app.capture;

public class MutableOptions {
    public static MutableOptions create() {
        return new MutableOptions();
    }

    /**
     * Keeps nothing here, where MutableOptionsBundle stores the value under the option.
     */
    public void insertOption(Object option, Object value) {
    }
}
