// Stand-in for a camera listener entry added by a CameraX observer lambda (camera-camera2); no job runs through it.
package core;

public class ObserverEntry {
}
