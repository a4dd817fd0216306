// Stand-in for a camera listener entry removed by a CameraX observer lambda (camera-camera2); no job runs through it.
package listeners;

public class ListenerEntry {
}
