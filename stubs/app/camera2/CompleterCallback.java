// Stand-in for a completer-backed androidx.camera.core.impl.CameraCaptureCallback (camera-camera2); no job runs through it.
package app.camera2;

import app.capture.CaptureCallback;

public class CompleterCallback extends CaptureCallback {
    public CompleterCallback(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer, int kind) {
    }
}
