// Stand-in for androidx.camera.camera2.internal.Camera2CameraControlImpl (camera-camera2); no job runs through it.
package session;

import registry.SessionRegistry;

public class CameraSession {
    public SessionRegistry registry;

    public long getTimestamp() {
        return 0L;
    }

    public void close() {
    }
}
