/*
 * Capture step of the community flow. It inflates a camera layout, checks its children, and sets
 * up three CameraX use cases once the provider future completes: a back-camera preview, a JPEG
 * capture and a frame analysis stream, all bound to the host activity's lifecycle. The constructor
 * requests the provider, onCreateView adds the listener that reacts to it, and startCamera then
 * relies on the binding from onCreateView to reach the PreviewView and the placeholder image.
 * Retake clicks and capture clicks go to separate listener objects that each hold this fragment.
 */
package de.galrimex.ecm.ui.community;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.viewbinding.ViewBindings;
import androidx.core.util.Preconditions;

import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.b_2;
import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import app.executors.CameraStartRunnable;

import androidx.fragment.app.FragmentActivity;

import app.databinding.CommunityStepOneBinding;

import app.wrapper.TypedDelegate;

import app.community.CommunityDraft;
import app.community.PhotoPickClickListener;

import app.ui.listeners.ClickDispatcher;

import de.galrimex.ecm.R;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommunityStepOne extends Fragment {

    public final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();
    public final FragmentActivity activity;
    public final TypedDelegate callback;
    public final CommunityDraft coupon;

    public final ListenableFuture<ProcessCameraProvider> cameraProvider;

    public CommunityStepOneBinding binding;

    public CommunityStepOne(FragmentActivity activity, TypedDelegate callback, CommunityDraft coupon){
        this.activity = activity;
        this.callback = callback;
        this.coupon = coupon;

        // Requested at construction, so provider setup starts before any view exists; the activity
        // passed in must already be usable as a Context here.
        this.cameraProvider = ProcessCameraProvider.getInstance(this.activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.community_step_one, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int id = R.id.community_camera_card;
        if (ViewBindings.findChildViewById(view, R.id.community_camera_card) != null) {
            id = R.id.community_shutter;
            ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, R.id.community_shutter);
            if (firstImage != null) {
                id = R.id.community_front_title;
                if (ViewBindings.findChildViewById(view, R.id.community_front_title) != null) {
                    id = R.id.community_result_card;
                    CardView firstCard = (CardView) ViewBindings.findChildViewById(view, R.id.community_result_card);
                    if (firstCard != null) {
                        id = R.id.community_scan_card;
                        CardView secondCard = (CardView) ViewBindings.findChildViewById(view, R.id.community_scan_card);
                        if (secondCard != null) {
                            id = R.id.community_result_text;
                            TextView firstText = (TextView) ViewBindings.findChildViewById(view, R.id.community_result_text);
                            if (firstText != null) {
                                id = R.id.community_hint_text;
                                TextView secondText = (TextView) ViewBindings.findChildViewById(view, R.id.community_hint_text);
                                if (secondText != null) {
                                    id = R.id.community_retake;
                                    ImageView actionImage = (ImageView) ViewBindings.findChildViewById(view, R.id.community_retake);
                                    if (actionImage != null) {
                                        id = R.id.community_preview;
                                        PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(view, R.id.community_preview);
                                        if (previewView != null) {
                                            id = R.id.community_progress;
                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.community_progress);
                                            if (progressBar != null) {
                                                id = R.id.community_step_hint;
                                                if (ViewBindings.findChildViewById(view, R.id.community_step_hint) != null) {
                                                    id = R.id.community_scan_info;
                                                    if (ViewBindings.findChildViewById(view, R.id.community_scan_info) != null) {
                                                        id = R.id.community_step_info;
                                                        if (ViewBindings.findChildViewById(view, R.id.community_step_info) != null) {
                                                            id = R.id.community_front_text_one;
                                                            if (ViewBindings.findChildViewById(view, R.id.community_front_text_one) != null) {
                                                                id = R.id.community_front_text_two;
                                                                if (ViewBindings.findChildViewById(view, R.id.community_front_text_two) != null) {
                                                                    id = R.id.community_step_title;
                                                                    if (ViewBindings.findChildViewById(view, R.id.community_step_title) != null) {
                                                                        id = R.id.community_front_text_three;
                                                                        if (ViewBindings.findChildViewById(view, R.id.community_front_text_three) != null) {
                                                                            // Only the listed views are kept; the titles, info
                                                                            // texts and camera card are only checked for
                                                                            // presence.
                                                                            binding = new CommunityStepOneBinding((ConstraintLayout) view,
                                                                                    firstImage, firstCard, secondCard,
                                                                                    firstText, secondText, actionImage,
                                                                                    previewView, progressBar);
                                                                            // Clicks on the community_retake view go to a
                                                                            // ClickDispatcher that holds this fragment.
                                                                            actionImage.setOnClickListener(new ClickDispatcher(8, this));

                                                                            CameraStartRunnable r = new CameraStartRunnable(3, this);
                                                                            Executor executor = ContextCompat.getMainExecutor(requireActivity());
                                                                            // The runnable runs on the main thread once the
                                                                            // provider future finishes, or at once if it already
                                                                            // has. Because the listener is added on each view
                                                                            // creation, a recreated view adds another one.
                                                                            cameraProvider.addListener(r, executor);

                                                                            return (ConstraintLayout) binding.root;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Needs the binding set by onCreateView, since it reads the preview view and placeholder image
     * from it. It must run on the main thread, because CameraX binding requires that.
     */
    public final void startCamera(ProcessCameraProvider provider) {
        // Preview use case
        Preview.Builder previewBuilder = new Preview.Builder();
        // One boxed 0 serves every int setting below. In CameraX it means Surface.ROTATION_0 for
        // rotations, AspectRatio.RATIO_4_3 for the preview, and STRATEGY_KEEP_ONLY_LATEST for
        // analysis backpressure.
        Integer zero = 0;
        previewBuilder.setTargetRotation(zero);
        previewBuilder.setTargetAspectRatio(zero);
        Preview preview = previewBuilder.build();

        // 1 is CameraSelector.LENS_FACING_BACK, so binding fails if the device has no back camera.
        CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(1).build();

        // Still image capture use case
        ImageCapture.Builder captureBuilder = new ImageCapture.Builder();
        captureBuilder.setTargetRotation(zero);
        // Mode 1 is CAPTURE_MODE_MINIMIZE_LATENCY, which trades image quality for faster shots.
        captureBuilder.setCaptureMode(1);
        // Checks that 70 lies in 1..100, the range setJpegQuality accepts; with this constant the
        // check always passes.
        Preconditions.checkArgumentInRange(70, 1, 100, "jpegQuality");
        captureBuilder.setJpegQuality(70);
        ImageCapture imageCapture = captureBuilder.build();

        // Connects preview frames to the layout's PreviewView; the preview shows nothing until
        // this surface provider is set.
        preview.setSurfaceProvider(((PreviewView) binding.previewView).getSurfaceProvider());

        // Drops every use case previously bound on this provider, so a repeated call does not
        // leave a second set bound beside the first.
        provider.unbindAll();

        // Frame analysis use case
        ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder();
        analysisBuilder.setBackpressureStrategy(zero);
        analysisBuilder.setTargetRotation(zero);
        // The resolution is only a target: CameraX picks the supported size closest to 1280x720,
        // which may differ.
        analysisBuilder.setTargetResolution(new Size(1280, 720));
        ImageAnalysis imageAnalysis = analysisBuilder.build();

        // Bound to the activity rather than the fragment's view, so the camera opens and closes
        // with the activity's lifecycle. The device must support these three use cases as a
        // combination.
        provider.bindToLifecycle(activity, cameraSelector, preview, imageCapture, imageAnalysis);

        ((ImageView) binding.placeholderImage).setOnClickListener(new PhotoPickClickListener(this, imageCapture, provider, 0));
    }
}
