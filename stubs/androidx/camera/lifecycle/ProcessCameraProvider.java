// Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider (camera-lifecycle): these machines have no
// camera, so CameraX cannot be set up here. Only the members the app calls: the provider is ready at once, and binding
// use cases to a lifecycle or unbinding them opens and closes no device. Pictures come from the stand-in
// androidx.camera.core.ImageCapture, out of the image file that the system property "ecm.camera.image" names.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * Always null here, where CameraX returns the Camera the use cases were bound to.
     */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        return null;
    }

    /**
     * Does nothing here, where CameraX unbinds every bound use case.
     */
    public void unbindAll() {
    }
}
