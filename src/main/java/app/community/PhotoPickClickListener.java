/*
 * Handles the capture buttons of the first two community steps. Kind 0 saves the front photo to
 * front.jpg in the app files directory and then issues a second capture without output options,
 * whose request is made on the main thread. Any other kind saves only back.jpg. Both paths use the
 * step's cameraExecutor and the ImageCapture and camera provider given at construction.
 */
package app.community;

import app.camera.CommunityCaptureCallback;
import app.ecm.BackgroundExecutors;
import app.tasks.CaptureTask;
import app.tasks.DispatchTask;
import app.wrapper.TypedDelegate;

import android.os.Looper;
import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import de.galrimex.ecm.ui.community.CommunityStepOne;
import de.galrimex.ecm.ui.community.CommunityStepTwo;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class PhotoPickClickListener implements View.OnClickListener
{
    /**
     * 0 selects the front-photo path with CommunityStepOne, and any other value the back-photo
     * path with CommunityStepTwo; step must match the kind or the cast throws.
     */
    public final int kind;
    public final Fragment step;
    public final ImageCapture imageCapture;
    public final ProcessCameraProvider cameraProvider;

    public PhotoPickClickListener(Fragment step, ImageCapture imageCapture, ProcessCameraProvider cameraProvider, int kind)
    {
        this.kind = kind;
        this.step = step;
        this.imageCapture = imageCapture;
        this.cameraProvider = cameraProvider;
    }

    @Override
    public final void onClick(View view)
    {
        switch(kind)
        {
            case 0:
                CommunityStepOne stepOne = (CommunityStepOne)this.step;
                // The fixed path means each front capture targets the same file.
                File frontFile = new File(stepOne.requireActivity().getFilesDir() + "/front.jpg");

                ImageCapture.OutputFileOptions frontOptions = new ImageCapture.OutputFileOptions.Builder(frontFile).build();

                // The TypedDelegate built from 19 and the step is the saved-image callback of the
                // first capture.
                TypedDelegate delegate = new TypedDelegate(
                        19,
                        stepOne
                );

                ImageCapture imageCapture = this.imageCapture;
                ExecutorService executor = stepOne.cameraExecutor;
                imageCapture.takePicture(frontOptions, executor, delegate);

                // Built with 2 for the front step; the back path builds the same type with 3.
                CommunityCaptureCallback config = new CommunityCaptureCallback(
                        stepOne, 2,
                        this.cameraProvider
                );

                // The dispatch has to run on the main thread
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    // Off the main thread, the second capture is wrapped in a DispatchTask and
                    // posted to the main executor; on the main thread the capture is issued
                    // directly.
                    DispatchTask dispatchTask = new DispatchTask(
                            imageCapture,
                            executor,
                            config,
                            0
                    );
                    ContextCompat.getMainExecutor(stepOne.requireActivity()).execute(dispatchTask);
                } else {
                    imageCapture.takePicture(executor, config);
                }

                break;
            default:
                CommunityStepTwo stepTwo = (CommunityStepTwo)this.step;
                File backFile = new File(stepTwo.requireActivity().getFilesDir() + "/back.jpg");

                ImageCapture.OutputFileOptions backOptions = new ImageCapture.OutputFileOptions.Builder(backFile).build();
                CommunityCaptureCallback backConfig = new CommunityCaptureCallback(
                        stepTwo, 3,
                        this.cameraProvider
                );

                // The back path makes a single file capture and reports to backConfig rather than
                // to a TypedDelegate.
                this.imageCapture.takePicture(backOptions, stepTwo.cameraExecutor, backConfig);
        }
    }
}
