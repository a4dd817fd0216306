/*
 * Serves as both CameraX capture callbacks. onCaptureSuccess casts step to CommunityStepOne and
 * onImageSaved casts it to CommunityStepTwo, so each instance may only be given to the capture
 * call that matches its step. kind is stored but not read here. Both paths unbind every use case
 * from the provider once they have a result, which ends the camera session for that step.
 */
package app.camera;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import app.community.ValidationRunnable;

import de.galrimex.ecm.ui.community.CommunityStepOne;
import de.galrimex.ecm.ui.community.CommunityStepTwo;

import java.util.List;

/**
 * The capture callbacks of the community steps. Kind 2 (step one) reads the coupon's code from the
 * in-memory picture, shows it and starts the server check; kind 3 (step two) keeps the saved back
 * photo in the draft and shows it.
 */
public final class CommunityCaptureCallback extends ImageCapture.OnImageCapturedCallback
        implements ImageCapture.OnImageSavedCallback {

    public final Fragment step;
    public final int kind;
    public final ProcessCameraProvider provider;

    public CommunityCaptureCallback(Fragment step, int kind, ProcessCameraProvider provider) {
        this.step = step;
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public void onCaptureSuccess(@NonNull ImageProxy image) {
        CommunityStepOne stepOne = (CommunityStepOne) step;
        // The bitmap and rotation are taken before image.close(), because the ImageProxy buffer is
        // released by close. The rotation tells ML Kit how the picture is turned.
        InputImage input = InputImage.fromBitmap(image.toBitmap(), image.getImageInfo().getRotationDegrees());
        image.close();
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build();
        // The success listener runs on the main thread, so it may change views. There is no
        // failure listener, so a scan error leaves the screen unchanged.
        BarcodeScanning.getClient(options).process(input).addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                (List<Barcode> barcodes) -> {
                    // With no barcode found, the camera stays bound and nothing changes, so the
                    // user can capture again.
                    if (barcodes.isEmpty()) {
                        return;
                    }
                    // When several barcodes are found only the first one is used. Its raw value
                    // becomes the coupon title.
                    String code = barcodes.get(0).getRawValue();
                    stepOne.coupon.title = code;
                    provider.unbindAll();
                    ((TextView) stepOne.binding.resultText).setText(code);
                    stepOne.binding.resultCard.setVisibility(View.VISIBLE);
                    stepOne.binding.scanCard.setVisibility(View.GONE);
                    stepOne.binding.placeholderImage.setVisibility(View.GONE);
                    stepOne.binding.resultImage.setVisibility(View.VISIBLE);
                    stepOne.binding.progressBar.setVisibility(View.VISIBLE);
                    // The server check runs on its own thread while the progress bar shown above
                    // stays visible.
                    new Thread(new ValidationRunnable(stepOne, code, code, 0)).start();
                });
    }

    @Override
    public void onImageSaved(@NonNull ImageCapture.OutputFileResults results) {
        CommunityStepTwo stepTwo = (CommunityStepTwo) step;
        Uri uri = results.getSavedUri();
        // The Uri is stored before switching threads, so the draft holds the photo even before the
        // views update.
        stepTwo.coupon.backUri = uri;
        // View changes are posted to the UI thread because this callback runs on the executor that
        // was given to the capture call.
        stepTwo.requireActivity().runOnUiThread(() -> {
            provider.unbindAll();
            ((ImageView) stepTwo.binding.galleryButton).setImageURI(uri);
            stepTwo.binding.galleryButton.setVisibility(View.VISIBLE);
            // Hiding capture and showing back and next lets the step continue only after a photo
            // has been saved.
            stepTwo.binding.captureButton.setVisibility(View.GONE);
            stepTwo.binding.backButton.setVisibility(View.VISIBLE);
            stepTwo.binding.nextButton.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onError(@NonNull ImageCaptureException exception) {
    }
}
