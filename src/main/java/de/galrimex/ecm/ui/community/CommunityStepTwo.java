/*
 * Runs the camera step of the community form: onCreateView checks the required views, fills a
 * binding field by field and gives its three buttons StepTwoClickListener instances. The camera
 * provider future is requested in the constructor, and a CameraStartRunnable is queued on the main
 * thread for when it completes. startCamera builds a back-camera preview and a JPEG image capture,
 * rebinds them to the activity's lifecycle and only then arms the shutter with a
 * PhotoPickClickListener that holds the capture use case and the provider.
 */
package de.galrimex.ecm.ui.community;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.util.Preconditions;

import com.google.common.util.concurrent.ListenableFuture;

import app.databinding.CommunityStepTwoBinding;


import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.camera.core.Preview;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.FragmentActivity;

import de.galrimex.ecm.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.community.CommunityDraft;
import app.community.PhotoPickClickListener;
import app.community.StepTwoClickListener;

import app.wrapper.TypedDelegate;


import app.executors.CameraStartRunnable;

public class CommunityStepTwo extends Fragment {

    /**
     * Set in onCreateView once all required views exist; startCamera reads its previewView and
     * captureButton, so it needs the view built first.
     */
    public CommunityStepTwoBinding binding;
    public final TypedDelegate callback;
    public final CommunityDraft coupon;
    public final FragmentActivity activity;
    public final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();
    public final ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    public CommunityStepTwo(FragmentActivity activity, TypedDelegate callback, CommunityDraft coupon) {
        this.activity = activity;
        this.callback = callback;
        this.coupon = coupon;
        // ProcessCameraProvider.getInstance returns a future for the process-wide provider, so
        // asking here lets setup begin before the view exists.
        cameraProviderFuture = ProcessCameraProvider.getInstance(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root must be a ConstraintLayout, because both the binding and the returned value
        // cast it to that type.
        View root = getLayoutInflater().inflate(R.layout.community_step_two, null, false);

        // Look up the required child views; the first missing one is reported below
        int id;
        // id is assigned before each lookup, so a break leaves the failing id for the message
        // built after the block.
        missingId:
        {
            id = R.id.community_camera_card;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.community_back_title;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.community_back_preview;
            PreviewView previewView = ViewBindings.findChildViewById(root, id);
            if (previewView == null) break missingId;
            id = R.id.community_back_shutter;
            ImageView captureButton = ViewBindings.findChildViewById(root, id);
            if (captureButton == null) break missingId;
            id = R.id.community_back_skip;
            MaterialButton backButton = ViewBindings.findChildViewById(root, id);
            if (backButton == null) break missingId;
            id = R.id.community_back_next;
            MaterialButton nextButton = ViewBindings.findChildViewById(root, id);
            if (nextButton == null) break missingId;
            id = R.id.community_back_image;
            ImageView galleryButton = ViewBindings.findChildViewById(root, id);
            if (galleryButton == null) break missingId;
            id = R.id.community_step_hint;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.community_step_info;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.community_step_title;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;

            ConstraintLayout layout = (ConstraintLayout) root;
            CommunityStepTwoBinding stepBinding = new CommunityStepTwoBinding();
            stepBinding.root = layout;
            stepBinding.previewView = previewView;
            stepBinding.captureButton = captureButton;
            stepBinding.backButton = backButton;
            stepBinding.nextButton = nextButton;
            stepBinding.galleryButton = galleryButton;
            binding = stepBinding;

            // The three listeners share one class and differ only in the number passed along with
            // this fragment.
            backButton.setOnClickListener(new StepTwoClickListener(this,0));
            ((ImageView) binding.galleryButton).setOnClickListener(new StepTwoClickListener(this,1));
            ((MaterialButton) binding.nextButton).setOnClickListener(new StepTwoClickListener(this,2));

            Runnable runnable = new CameraStartRunnable(5, this);

            // The runnable runs on the main thread once the provider future completes, or at once
            // if it already has; CameraX requires binding to happen on the main thread.
            cameraProviderFuture.addListener(runnable, ContextCompat.getMainExecutor(requireActivity()));

            ConstraintLayout cview = (ConstraintLayout) binding.root;
            return cview;
        }
        String s = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }

    /**
     * Reads the binding and sets the shutter listener, so it must run on the main thread after
     * onCreateView has filled the binding.
     */
    public final void startCamera(ProcessCameraProvider cameraProvider) {

        // Preview configuration
        Preview.Builder previewBuilder = new Preview.Builder();
        // The capture builder gets the same aspect-ratio constant, so the preview and the photo
        // share their framing; rotation 0 is the display's natural orientation.
        previewBuilder.setTargetAspectRatio(0);
        previewBuilder.setTargetRotation(0);

        // Preview
        Preview preview = previewBuilder.build();

        // Lens facing 1 selects the back camera.
        CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(1).build();

        // Image capture with JPEG quality 70
        ImageCapture.Builder captureBuilder = new ImageCapture.Builder();
        captureBuilder.setTargetAspectRatio(0);
        // Capture mode 1 favours lower latency over maximum image quality.
        captureBuilder.setCaptureMode(1);
        // Throws IllegalArgumentException for a quality outside 1 to 100; the value 70 passes.
        Preconditions.checkArgumentInRange(70, 1, 100, "jpegQuality");
        captureBuilder.setJpegQuality(70);
        ImageCapture imageCapture = captureBuilder.build();

        // Frames appear in the PreviewView only once its surface provider is attached. unbindAll
        // then drops use cases from any earlier call so they do not stack, and bindToLifecycle
        // ties the camera to the activity rather than to this fragment's view.
        preview.setSurfaceProvider(((PreviewView) binding.previewView).getSurfaceProvider());

        // Release previously bound use cases
        cameraProvider.unbindAll();

        // Bind use cases to camera
        cameraProvider.bindToLifecycle(activity, cameraSelector, preview, imageCapture);

        // Catch the capture click event
        ((ImageView) binding.captureButton).setOnClickListener(new PhotoPickClickListener(this,imageCapture,cameraProvider,1));
    }
}
