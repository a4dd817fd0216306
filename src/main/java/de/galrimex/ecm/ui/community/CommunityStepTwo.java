package de.galrimex.ecm.ui.community;

import app.tasks.FileLoader;
import A.p_2;
import app.tasks.ConfigBuilder;

import app.binding.CommunityStepTwoBinding;

import app.core.StillCaptureSettings;
import app.core.OutputSettings;
import app.core.LensFilter;
import app.core.FrozenOptions;
import app.core.PreviewSettings;

import app.provider.ProgressListener;

import app.ecm.ViewBinder;
import V1.T5;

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

import app.executor.ExecutorProvider;

import app.host.FragmentHost;

import de.galrimex.ecm.R;

import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.community.CommunityDraft;
import app.community.PhotoPickClickListener;
import app.community.StepTwoClickListener;

import app.wrapper.TypedDelegate;

import app.future.PendingValue;

import app.executor.PrintFragmentRunnable;

/**
 * Second step of the community flow. It shows a camera preview with capture, gallery, back and
 * next buttons.
 */
public class CommunityStepTwo extends Fragment {

    public CommunityStepTwoBinding binding;
    public final TypedDelegate factory;
    public final CommunityDraft coupon;
    public final FragmentHost activity;
    public final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();
    public final PendingValue cameraProviderFuture;

    public CommunityStepTwo(FragmentHost activity, TypedDelegate factory, CommunityDraft coupon) {
        this.activity = activity;
        this.factory = factory;
        this.coupon = coupon;
        // The camera provider is requested at construction. The listener waiting for it is only
        // added once the view exists.
        cameraProviderFuture = ProgressListener.getInstance(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = o().inflate(R.layout.community_step_two, null, false);

        // Look up the required child views; the first missing one is reported below
        int id;
        // Same scheme as step three: `id` holds the first missing view when the block is left
        // early.
        missingId:
        {
            id = 2131296456;
            if (ViewBinder.findChildView(root, id) == null) break missingId;
            id = 2131296512;
            if (ViewBinder.findChildView(root, id) == null) break missingId;
            id = 2131296537;
            PreviewView previewView = ViewBinder.findChildView(root, id);
            if (previewView == null) break missingId;
            id = 2131296530;
            ImageView captureButton = ViewBinder.findChildView(root, id);
            if (captureButton == null) break missingId;
            id = 2131296531;
            MaterialButton backButton = ViewBinder.findChildView(root, id);
            if (backButton == null) break missingId;
            id = 2131296532;
            MaterialButton nextButton = ViewBinder.findChildView(root, id);
            if (nextButton == null) break missingId;
            id = 2131296533;
            ImageView galleryButton = ViewBinder.findChildView(root, id);
            if (galleryButton == null) break missingId;
            id = 2131296852;
            if (ViewBinder.findChildView(root, id) == null) break missingId;
            id = 2131297205;
            if (ViewBinder.findChildView(root, id) == null) break missingId;
            id = 2131297281;
            if (ViewBinder.findChildView(root, id) == null) break missingId;

            // The layout root must be a ConstraintLayout, or this cast throws.
            ConstraintLayout layout = (ConstraintLayout) root;
            CommunityStepTwoBinding stepBinding = new CommunityStepTwoBinding();
            stepBinding.root = layout;
            stepBinding.previewView = previewView;
            stepBinding.captureButton = captureButton;
            stepBinding.backButton = backButton;
            stepBinding.nextButton = nextButton;
            stepBinding.galleryButton = galleryButton;
            binding = stepBinding;

            backButton.setOnClickListener(new StepTwoClickListener(this,0));
            ((ImageView) binding.galleryButton).setOnClickListener(new StepTwoClickListener(this,1));
            ((MaterialButton) binding.nextButton).setOnClickListener(new StepTwoClickListener(this,2));

            Runnable runnable = new PrintFragmentRunnable(5, this);

            // The runnable is dispatched on the main executor once the provider future completes,
            // so view work in it runs on the UI thread.
            cameraProviderFuture.addListener(runnable, ExecutorProvider.getMainExecutor(V()));

            ConstraintLayout cview = (ConstraintLayout) binding.root;
            return cview;
        }
        String s = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }

    /**
     * Needs binding to be set, because it reads previewView and sets the capture button's
     * listener.
     */
    public final void startCamera(ProgressListener cameraProvider) {

        // Preview configuration
        ConfigBuilder builderSelector = new ConfigBuilder(3);
        // Preview and capture get the same target aspect ratio value, so the captured frame
        // matches what the preview shows.
        builderSelector.options.insert(OutputSettings.TARGET_ASPECT_RATIO, 0);
        builderSelector.options.insert(OutputSettings.TARGET_ROTATION, 0);
        PreviewSettings previewConfig = new PreviewSettings(FrozenOptions.copyOf(builderSelector.options));
        OutputSettings.validate(previewConfig);

        // Preview
        Preview preview = new Preview(previewConfig);
        preview.n = Preview.t;

        LinkedHashSet cameraList = new LinkedHashSet<>();
        cameraList.add(new LensFilter(1));

        p_2 useCaseBuilder = new p_2();
        useCaseBuilder.a = cameraList;

        // Image capture with JPEG quality 70
        ConfigBuilder builderImage = new ConfigBuilder(2);
        builderImage.options.insert(OutputSettings.TARGET_ASPECT_RATIO, 0);
        builderImage.options.insert(StillCaptureSettings.CAPTURE_MODE, 1);
        T5.c(70, 1, 100, "jpegQuality");
        // CameraX accepts JPEG quality only in the range 1 to 100; 70 lies inside it.
        builderImage.options.insert(StillCaptureSettings.JPEG_QUALITY, 70);
        FileLoader imageAnalysis = builderImage.build();

        // The surface provider is set before binding. unbindAll below also lets this method run
        // again without use cases from an earlier call still attached.
        preview.setSurfaceProvider(((PreviewView) binding.previewView).getSurfaceProvider());

        // Release previously bound use cases
        cameraProvider.unbindAll();

        // Bind use cases to camera
        cameraProvider.bindToLifecycle(activity, useCaseBuilder, preview, imageAnalysis);

        // Catch the capture click event
        ((ImageView) binding.captureButton).setOnClickListener(new PhotoPickClickListener(this,imageAnalysis,cameraProvider,1));
    }
}
