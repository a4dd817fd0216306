// Stand-in for androidx.camera.camera2.internal.compat.workaround.OutputSizesCorrector (camera-camera2); no job runs through it.
package correction;

import camera.DeviceQuirkSet;

public class SizeCorrectionConfig {
    public Object extraSizesFlag;
    public DeviceQuirkSet deviceQuirkSet;
}
