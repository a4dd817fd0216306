// Stand-in for androidx.camera.core.impl.UseCaseAttachState.UseCaseAttachInfo (camera-core); no job runs through it.
package core;

public class CameraUseCaseState {
    public boolean attached;
    public boolean active;
}
