package de.galrimex.ecm.ui.community;

import app.tasks.FrameAnalyzer;
import app.tasks.FileLoader;
import app.tasks.LensSelector;
import app.tasks.UseCaseBuilder;

import app.config.AnalysisConfig;
import app.config.CaptureOptions;
import app.config.ConfigOption;
import app.config.ConfigSnapshot;
import app.config.LensFilter;
import app.config.MutableConfig;
import app.config.OutputConfig;
import app.config.PreviewConfig;
import app.config.UseCaseOptions;

import app.progress.ProgressListener;

import app.futures.PendingResult;

import app.ecm.ViewBinder;
import app.ecm.Preconditions;

import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.b_2;

import app.executors.ExecutorProvider;
import app.executors.PrintFragmentRunnable;

import app.host.FragmentHost;

import app.databinding.StepOneBinding;

import app.wrapper.TypedDelegate;

import app.community.CommunityDraft;
import app.community.PhotoPickClickListener;

import app.ui.listeners.ClickDispatcher;

import java.util.LinkedHashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * First step of a community coupon draft. It shows a camera preview and binds preview, still
 * capture and frame analysis to the host activity's lifecycle.
 */
public class CommunityStepOne extends b_2 {

    public final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();
    public final FragmentHost activity;
    public final TypedDelegate callback;
    public final CommunityDraft coupon;

    public final PendingResult cameraProvider;

    public StepOneBinding binding;

    public CommunityStepOne(FragmentHost activity, TypedDelegate callback, CommunityDraft coupon){
        this.activity = activity;
        this.callback = callback;
        this.coupon = coupon;

        // The pending result is obtained at construction. Its listener is only registered once the
        // view exists.
        this.cameraProvider = ProgressListener.getInstance(this.activity);
    }

    @Override
    public final View F(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = o().inflate(2131492933, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int id = 2131296456;
        if (ViewBinder.findChildViewById(view, 2131296456) != null) {
            id = 2131296509;
            ImageView firstImage = (ImageView) ViewBinder.findChildViewById(view, 2131296509);
            if (firstImage != null) {
                id = 2131296510;
                if (ViewBinder.findChildViewById(view, 2131296510) != null) {
                    id = 2131296513;
                    CardView firstCard = (CardView) ViewBinder.findChildViewById(view, 2131296513);
                    if (firstCard != null) {
                        id = 2131296514;
                        CardView secondCard = (CardView) ViewBinder.findChildViewById(view, 2131296514);
                        if (secondCard != null) {
                            id = 2131296515;
                            TextView firstText = (TextView) ViewBinder.findChildViewById(view, 2131296515);
                            if (firstText != null) {
                                id = 2131296516;
                                TextView secondText = (TextView) ViewBinder.findChildViewById(view, 2131296516);
                                if (secondText != null) {
                                    id = 2131296525;
                                    ImageView actionImage = (ImageView) ViewBinder.findChildViewById(view, 2131296525);
                                    if (actionImage != null) {
                                        id = 2131296536;
                                        PreviewView previewView = (PreviewView) ViewBinder.findChildViewById(view, 2131296536);
                                        if (previewView != null) {
                                            id = 2131296526;
                                            ProgressBar progressBar = (ProgressBar) ViewBinder.findChildViewById(view, 2131296526);
                                            if (progressBar != null) {
                                                id = 2131296852;
                                                if (ViewBinder.findChildViewById(view, 2131296852) != null) {
                                                    id = 2131296857;
                                                    if (ViewBinder.findChildViewById(view, 2131296857) != null) {
                                                        id = 2131297205;
                                                        if (ViewBinder.findChildViewById(view, 2131297205) != null) {
                                                            id = 2131297277;
                                                            if (ViewBinder.findChildViewById(view, 2131297277) != null) {
                                                                id = 2131297278;
                                                                if (ViewBinder.findChildViewById(view, 2131297278) != null) {
                                                                    id = 2131297281;
                                                                    if (ViewBinder.findChildViewById(view, 2131297281) != null) {
                                                                        id = 2131297282;
                                                                        if (ViewBinder.findChildViewById(view, 2131297282) != null) {
                                                                            binding = new StepOneBinding((ConstraintLayout) view,
                                                                                    firstImage, firstCard, secondCard,
                                                                                    firstText, secondText, actionImage,
                                                                                    previewView, progressBar);
                                                                            // binding is assigned before the listener below is
                                                                            // registered, so code run from it can read binding.
                                                                            actionImage.setOnClickListener(new ClickDispatcher(8, this));

                                                                            PrintFragmentRunnable r = new PrintFragmentRunnable(3, this);
                                                                            // The listener runs on the context's main executor,
                                                                            // so any view work it does happens on the UI thread.
                                                                            Executor executor = ExecutorProvider.getMainExecutor(V());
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
     * binding must already be set, because the preview surface and the shutter view are read from
     * it. The caller passes the provider that use cases are bound to.
     */
    public final void startCamera(ProgressListener listener) {
        // Preview use case
        UseCaseBuilder previewBuilder = new UseCaseBuilder(3);
        // One boxed zero is shared by the rotation, aspect and strategy options.
        Integer zero = 0;
        ConfigOption rotationOption = OutputConfig.OPTION_TARGET_ROTATION;
        MutableConfig previewOptions = previewBuilder.config;
        previewOptions.insert(rotationOption, zero);
        previewOptions.insert(OutputConfig.OPTION_TARGET_ASPECT, zero);
        PreviewConfig previewConfig = new PreviewConfig(ConfigSnapshot.copyOf(previewOptions));
        OutputConfig.validate(previewConfig);
        androidx.camera.core.c_2 preview = new androidx.camera.core.c_2(previewConfig);
        preview.n = androidx.camera.core.c_2.t;

        LinkedHashSet filters = new LinkedHashSet<>();
        // The selector carries a single lens filter. The same selector is used for the analysis
        // option and for binding.
        filters.add(new LensFilter(1));
        LensSelector cameraSelector = new LensSelector();
        cameraSelector.filters = filters;

        // Still image capture use case
        UseCaseBuilder captureBuilder = new UseCaseBuilder(2);
        MutableConfig captureOptions = captureBuilder.config;
        captureOptions.insert(rotationOption, zero);
        captureOptions.insert(CaptureOptions.OPTION_CAPTURE_MODE, 1);
        // JPEG quality must stay within 1 to 100, the range checked here, before it is stored.
        Preconditions.checkArgumentInRange(70, 1, 100, "jpegQuality");
        captureOptions.insert(CaptureOptions.OPTION_JPEG_QUALITY, 70);
        FileLoader imageCapture = captureBuilder.build();

        // Attaches the preview to the PreviewView's surface before anything is bound.
        preview.D(((PreviewView) binding.previewView).getSurfaceProvider());

        // Clears earlier bindings, so a repeated call does not stack a second set of use cases on
        // the lifecycle.
        listener.unbindAll();

        // Frame analysis use case
        UseCaseBuilder analysisBuilder = new UseCaseBuilder(1);
        MutableConfig analysisOptions = analysisBuilder.config;
        analysisOptions.insert(AnalysisConfig.OPTION_STRATEGY, zero);
        analysisOptions.insert(rotationOption, zero);
        analysisOptions.insert(UseCaseOptions.OPTION_CAMERA_SELECTOR, cameraSelector);
        analysisOptions.insert(UseCaseOptions.OPTION_CAPTURE_TYPE, UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE);
        // Requested analysis size 1280x720, a 16:9 frame of 921,600 pixels.
        analysisOptions.insert(OutputConfig.OPTION_TARGET_RESOLUTION, new Size(1280, 720));
        analysisOptions.insert(UseCaseOptions.OPTION_FLAG_ENABLED, Boolean.TRUE);
        AnalysisConfig analysisConfig = new AnalysisConfig(ConfigSnapshot.copyOf(analysisOptions));
        OutputConfig.validate(analysisConfig);
        FrameAnalyzer imageAnalysis = new FrameAnalyzer(analysisConfig);

        // All three use cases are bound in one call to the activity's lifecycle with the same
        // selector.
        listener.bindToLifecycle(activity, cameraSelector, preview, imageCapture, imageAnalysis);

        ((ImageView) binding.shutterView).setOnClickListener(new PhotoPickClickListener(this, imageCapture, listener, 0));
    }
}
