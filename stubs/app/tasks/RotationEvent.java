// Stand-in for androidx.camera.core.SurfaceRequest.TransformationInfo (camera-core); no job runs through it.
package app.tasks;

public class RotationEvent {
    public int rotation;
}
