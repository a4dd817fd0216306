// Stand-in for androidx.camera.core.CameraX as the release build renamed it (camera-core); no job runs through it.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public class b_2 {
    public ListenableFuture j;
}
