// Stand-in for the camera-camera2 lambda of Camera2CameraControlImpl.updateSessionConfigAsync that waits for the
// session update id; no job runs through it.
package session;

public class SessionTimeTask {
    public SessionTimeTask(CameraSession session, long timestamp) {
    }
}
