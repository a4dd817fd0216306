// Stand-in for androidx.camera.camera2.internal.compat.StreamConfigurationMapCompatBaseImpl (camera-camera2); no job runs through it.
package streammap;

import android.hardware.camera2.params.StreamConfigurationMap;

public class StreamMapWrapper {
    public final Object configMap;

    public StreamMapWrapper(StreamConfigurationMap map) {
        this.configMap = map;
    }
}
