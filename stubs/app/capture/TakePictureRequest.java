// Stand-in for androidx.camera.core.imagecapture.ProcessingRequest (camera-core); no job runs
// through it.
package app.capture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public class TakePictureRequest {
    public String stageKey;
    public List<Integer> stageIds = new ArrayList<>();
    public TakePictureState state;
    public ListenableFuture future;
}
