// Stand-in for a CameraX listener holder that the camera-camera2 lambdas add to and remove from; no job runs
// through it.
package core;

import listeners.ListenerEntry;

public class ObserverHandle {
    public void attach(ObserverEntry entry) {
    }

    public void detach(ListenerEntry entry) {
    }
}
