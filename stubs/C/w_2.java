// Stand-in for CameraX's androidx.camera.core.impl.DeferrableSurface (camera-core); no job runs through it.
package C;

public class w_2 {
}
