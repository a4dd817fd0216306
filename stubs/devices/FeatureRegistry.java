// Stand-in for androidx.camera.camera2.internal.compat.quirk.DeviceQuirks (camera-camera2); no job runs through it.
package devices;

public class FeatureRegistry {
    public static final FeatureRegistry instance = new FeatureRegistry();

    public Object get(Class<?> quirkClass) {
        // Always null here, while DeviceQuirks.get gives null only when the device lacks that
        // quirk.
        return null;
    }
}
