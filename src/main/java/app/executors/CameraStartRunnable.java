/*
 * Runs on completion of a camera provider future and passes the resolved ProcessCameraProvider to
 * the matching community step's startCamera. kind chooses both the step and how target is cast.
 */
package app.executors;

import androidx.camera.lifecycle.ProcessCameraProvider;

import de.galrimex.ecm.ui.community.CommunityStepOne;
import de.galrimex.ecm.ui.community.CommunityStepTwo;

/**
 * Runs once the camera provider future has completed, chosen by kind: 3 starts the camera of
 * community step one, 5 that of step two.
 */
public final class CameraStartRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CameraStartRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        try {
            // kind must match target's type: 3 needs a CommunityStepOne and 5 a CommunityStepTwo.
            // Otherwise the cast throws ClassCastException, which is wrapped below like any other
            // failure.
            switch (kind) {
                case 3: {
                    CommunityStepOne step = (CommunityStepOne) target;
                    step.startCamera((ProcessCameraProvider) step.cameraProvider.get());
                    break;
                }
                case 5: {
                    CommunityStepTwo step = (CommunityStepTwo) target;
                    step.startCamera((ProcessCameraProvider) step.cameraProviderFuture.get());
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // run cannot declare checked exceptions, so every failure surfaces as an unchecked
            // IllegalStateException. This includes an ExecutionException or InterruptedException
            // from get.
            throw new IllegalStateException(e);
        }
    }
}
