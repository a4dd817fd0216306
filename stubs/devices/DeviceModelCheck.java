// Stand-in for androidx.camera.camera2.internal.compat.quirk.ExcludedSupportedSizesQuirk (camera-camera2); no job runs through it.
package devices;

public class DeviceModelCheck {
    public static boolean matchesFirstDeviceGroup() {
        return false;
    }

    public static boolean matchesSecondDeviceGroup() {
        return false;
    }
}
