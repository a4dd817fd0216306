// Stand-in for androidx.camera.camera2.internal.CaptureSession as the release build renamed it (camera-camera2); no job runs through it.
package androidx.camera.camera2.internal;

public class l_2 {
    public final Object a = new Object();
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer n;
}
