/*
 * Handles clicks on the second community step. Kind 0 reports a null draft through the step's
 * callback. Kind 1 resets the buttons for a retake and restarts the camera once the provider
 * future completes. Any other kind reports the step's draft.
 */
package app.community;

import android.view.View;

import de.galrimex.ecm.ui.community.CommunityStepTwo;

import androidx.core.content.ContextCompat;
import app.executors.CameraStartRunnable;
import app.wrapper.TypedDelegate;

import java.util.concurrent.Executor;

public final class StepTwoClickListener implements View.OnClickListener
{
    public final int kind;
    public final CommunityStepTwo step;

    public StepTwoClickListener(CommunityStepTwo step, int kind)
    {
        this.kind = kind;
        this.step = step;
    }

    @Override
    public final void onClick(View view)
    {
        switch(this.kind) {
            case 0:
                TypedDelegate factory = this.step.callback;
                CommunityDraft draft = null;
                // onSubmitResult receives null here, and the step's own draft in the default
                // branch.
                factory.onSubmitResult(draft);
                break;
            case 1:
                // Retake: hide the captured image and restart the camera preview
                CommunityStepTwo stepTwo = this.step;
                stepTwo.binding.galleryButton.setVisibility(View.GONE);
                stepTwo.binding.captureButton.setVisibility(View.VISIBLE);
                stepTwo.binding.backButton.setVisibility(View.INVISIBLE);
                stepTwo.binding.nextButton.setVisibility(View.VISIBLE);
                CameraStartRunnable runnable = new CameraStartRunnable(5, stepTwo);
                Executor executor = ContextCompat.getMainExecutor(stepTwo.requireActivity());
                // addListener runs the restart on the main executor once the provider future
                // completes, or right away if it already has.
                stepTwo.cameraProviderFuture.addListener(runnable, executor);
                break;
            default:
                factory = this.step.callback;
                draft = this.step.coupon;
                factory.onSubmitResult(draft);
        }
    }
}
