// Stand-in for CameraX's androidx.camera.core.DynamicRange (camera-core); no job runs through it.
package A;

public class v_2 {
}
