/*
 * Routes many unrelated callbacks through one class. Each instance pairs an integer selector with
 * a target object, and each interface method either switches on the selector to pick a branch or
 * casts target directly. The branches handle activity results (barcode scans, permission maps, a
 * file picker for printing), camera capture futures and completers, incoming images,
 * rotation-driven transform updates, restoring screen brightness before navigating, a gzip JSON
 * POST, and IME content commits. Apart from target, the only state touched across calls is the
 * shared ProgressListener.INSTANCE. Callers must give a target whose type matches the branch that
 * will run; otherwise the cast throws ClassCastException.
 */
package app.tasks;

import app.camera2.AePreCaptureTask;
import app.camera2.CameraController;
import app.camera2.CapturePipelineTask;
import app.camera2.CaptureStates;
import app.camera2.CompleterCallback;
import app.camera2.RequestController;
import app.camera2.ResultListener;
import app.camera2options.Camera2Options;
import app.capture.CaptureRequestBuilder;
import app.capture.ImageAvailableListener;
import app.capture.ImageReaderProxy;
import app.capture.MutableOptions;
import app.capture.OptionsSnapshot;
import app.cct.CctBackend;
import app.content.CompatInfo;
import app.content.ContentInfoBuilder;
import app.content.ContentInfoBuilderCompat;
import app.content.ViewCompatHelper;
import app.coupon.BillingLogger;
import app.coupon.CouponRepository;
import app.coupon2.DispatchRunnable;
import app.coupon2.PrintSaveTask;
import app.ecm.AppUtils;
import app.ecm.BackgroundExecutors;
import app.ecm.HostUtils;
import app.ecm.Preconditions;
import app.ecm.TransportLog;
import app.encoding.DataEncoder;
import java.util.concurrent.Executor;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import app.futures.FuturePropagation;
import app.futures.ImmediateFuture;
import app.imagereader.ProgressListener;
import app.input.StreamMapWrapper;
import app.inputimpl.InputContentInfoCompatApi25Impl;
import app.json.EncoderConfig;
import app.json.ObjectEncoderContext;
import app.preview.TextureViewController;
import app.processing.CameraRotationInfo;
import app.processing.SettableHolder;
import app.processing.SurfaceOutputEntry;
import app.processing.SurfaceOutputHolder;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.camera.core.impl.utils.TransformUtils;
import com.google.android.gms.tasks.OnFailureListener;
import app.transportdata.BatchRequest;
import app.transportdata.BatchResponse;
import androidx.fragment.app.FragmentActivity;
import app.view.CommitContentListener;
import app.ui.listeners.ViewConsumer;
import app.widget.ContentEditText;
import app.wrapper.TypedDelegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.RectF;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.navigation.Navigation;
import com.journeyapps.barcodescanner.ScanIntentResult;
import androidx.camera.core.CameraControl;
import androidx.camera.core.ImageCaptureException;
import androidx.cardview.widget.CardView;

import com.google.firebase.encoders.EncodingException;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.Settings.SettingsPartnerSyncFragment;
import de.galrimex.ecm.ui.community.CommunityFragment;
import de.galrimex.ecm.ui.coupons.CouponAddFragment;
import de.galrimex.ecm.ui.home.CouponSwiperFragment;
import de.galrimex.ecm.ui.home.PrintFragment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Every interface method below reads the same two fields, so which callbacks an instance can serve
 * depends entirely on the switchId and target it was built with.
 */
public final class DispatchAdapter implements ImageAvailableListener, CommitContentListener, RotationListener, CallbackToFutureAdapter.Resolver, AsyncFunction, ActivityResultCallback, OnFailureListener {
    /**
     * Picks the branch in the switching methods; an id not listed in a switch falls to that
     * switch's default branch, which still casts target to its own type.
     */
    public final int switchId;
    /**
     * The object each branch casts and acts on; its required type depends on the method called
     * and, in switching methods, on switchId.
     */
    public final Object target;

    public DispatchAdapter(int switchId, Object target) {
        this.switchId = switchId;
        this.target = target;
    }

    /**
     * Fixes the selector at 27 so that attachCompleter adds a completer callback to this builder;
     * the owner argument is not stored.
     */
    public DispatchAdapter(CapturePipelineTask owner, CaptureRequestBuilder builder) {
        switchId = 27;
        target = builder;
    }

    @Override
    public void onActivityResult(Object value) {
        switch (switchId) {
            case 11: {
                ScanIntentResult scan = (ScanIntentResult) value;
                SettingsPartnerSyncFragment fragment = (SettingsPartnerSyncFragment) target;
                // Calling getClass() throws NullPointerException right here if target is null,
                // before any scan result is handled.
                fragment.getClass();

                // Null contents means the scan yielded nothing, and then nothing is stored, shown
                // or toasted.
                if (scan.getContents() != null) {
                    Log.v("ECM TAG", "scanned Type: " + scan.getFormatName());

                    String secretKey = scan.getContents();
                    // only a full-length partner sync key is accepted
                    if (secretKey.length() == 128) {
                        // The key is kept both in the fragment field and in shared preferences,
                        // then drawn as a QR code while the scan card is hidden.
                        fragment.secretKey = secretKey;
                        fragment.preferences.edit().putString("prefPartnerSyncSecretKey", fragment.secretKey).apply();
                        ((ImageView) fragment.binding.qrCodeImage).setVisibility(View.VISIBLE);
                        ((ImageView) fragment.binding.qrCodeImage)
                                .setImageBitmap(AppUtils.createBarcodeBitmap(
                                        fragment.secretKey,
                                        "QRCODE",
                                        fragment.requireActivity(),
                                        true
                                ));
                        ((CardView) fragment.binding.scanCard).setVisibility(View.GONE);
                    } else {
                        // Any other length, e.g. a 64-character code, leaves the previous key
                        // untouched and only shows the hint toast.
                        Toast.makeText(fragment.requireActivity(), R.string.hint_partner_sync_scan_hint, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }

            case 12: {
                Map results = (Map) value;
                CommunityFragment fragment = (CommunityFragment) target;
                fragment.getClass();

                // Starts true, so an empty result map counts as fully granted and navigates; any
                // false value makes it false, e.g. {camera=true, location=false} gives false and
                // the toast.
                boolean allGranted = true;
                Iterator iterator = results.values().iterator();

                while (iterator.hasNext()) {
                    Boolean granted = (Boolean) iterator.next();
                    allGranted = allGranted && granted;
                }

                if (allGranted) {
                    Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(R.id.nav_communityMap, new Bundle(), null);
                } else {
                    Toast.makeText(fragment.requireActivity(), R.string.permissions_needed, Toast.LENGTH_LONG).show();
                }
                break;
            }

            case 14: {
                ScanIntentResult scan = (ScanIntentResult) value;
                CouponAddFragment fragment = (CouponAddFragment) target;
                fragment.getClass();

                if (scan.getContents() != null) {
                    String type = scan.getFormatName();
                    Log.v("ECM TAG", "scanned Type: " + type);
                    // The scanned format name is stored on the fragment next to the contents,
                    // which are written into the code input.
                    fragment.scanType = type;
                    fragment.binding.codeInput.setText(scan.getContents());
                }
                break;
            }

            default: {
                ActivityResult result = (ActivityResult) value;
                PrintFragment fragment = (PrintFragment) target;

                // The dialog and the file write both depend on the activity returning RESULT_OK
                // with a data Uri; a cancelled picker only closes the dialog.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent.getData() != null) {
                        Dialog dialog = fragment.printDialog;
                        if (dialog != null && dialog.isShowing()) {
                            fragment.printDialog.setMessage("Schreibe Daten in Bilddatei..");
                        }
                        Uri data = intent.getData();
                        // The file write runs on a new thread, off the UI thread; PrintSaveTask
                        // gets the fragment and the chosen Uri.
                        new Thread(new PrintSaveTask(fragment, data, 0)).start();
                    }
                } else {
                    fragment.printDialog.dismiss();
                }
                break;
            }
        }
    }

    @Override
    public ListenableFuture apply(Object value) {
        Object owner = target;

        switch (switchId) {
            case 9: {
                androidx.camera.core.b_2 imageReader = (androidx.camera.core.b_2) owner;
                // Returns the target's field j as the resulting future; the input value is
                // ignored.
                return imageReader.j;
            }

            default: {
                Boolean ready = (Boolean) value;
                CapturePipelineTask controller = (CapturePipelineTask) owner;

                // Boolean.TRUE.equals treats both false and null as not ready, which skips the
                // listener and completes at once with ImmediateFuture.EMPTY.
                if (Boolean.TRUE.equals(ready)) {
                    long timeout = controller.timeout;
                    ProcessingHandler transform = new ProcessingHandler(15);
                    Set set = CaptureStates.convergedStates;
                    ResultListener handler = new ResultListener(timeout, transform);
                    // The listener built from the controller's timeout and a ProcessingHandler
                    // with selector 15 is registered on the camera control, and its future becomes
                    // this step's result, so the chain continues only when that future completes.
                    controller.cameraControl.addCaptureResultListener(handler);
                    return handler.future;
                }

                return ImmediateFuture.EMPTY;
            }
        }
    }

    public Object bindImageReader(Object value) {
        androidx.camera.core.b_2 imageReader = (androidx.camera.core.b_2) value;
        ProgressListener listener = ProgressListener.INSTANCE;
        // ProgressListener.INSTANCE is one shared object, so each call replaces the reader stored
        // by the previous one, and that same instance is returned.
        listener.imageReader = imageReader;
        // Target must be a FragmentActivity here, whatever switchId holds.
        HostUtils.attach((FragmentActivity) target);
        return listener;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageProxy) {
        switch (switchId) {
            case 0: {
                CaptureSession session = (CaptureSession) target;
                // The count is raised while holding the session lock, and the image is passed on
                // only after that lock is released.
                synchronized (session.lock) {
                    session.imageCount++;
                }
                session.onImageIncoming(imageProxy);
                break;
            }

            default: {
                CouponRepository repository = (CouponRepository) target;
                try {
                    // A null image and an IllegalStateException are both reported the same way, as
                    // an ImageCaptureException with code 0, so the repository sees one error path.
                    CapturedImage cameraImage = imageProxy.acquireLatestImage();
                    if (cameraImage != null) {
                        repository.processImage(cameraImage);
                    } else {
                        ImageCaptureException error = new ImageCaptureException(0, "Failed to acquire latest image", null);
                        repository.onCaptureError(error);
                    }
                } catch (IllegalStateException e) {
                    ImageCaptureException error = new ImageCaptureException(0, "Failed to acquire latest image", e);
                    repository.onCaptureError(error);
                }
                break;
            }
        }
    }

    @Override
    public void onRotationChanged(RotationEvent orientation) {
        Map cameraRefs = (Map) target;

        for (Map.Entry cameraEntry : (Set<Map.Entry>) cameraRefs.entrySet()) {
            int deviceOrientation = orientation.rotation;
            CameraRotationInfo cameraMeta = (CameraRotationInfo) cameraEntry.getKey();
            // Sensor rotation is subtracted from device rotation and the sign is flipped for
            // mirrored cameras: device 90 with sensor 270 gives -180, mirrored 180; device 0 with
            // sensor 90 unmirrored gives -90.
            int relativeOrientation = deviceOrientation - cameraMeta.sensorRotation;
            if (cameraMeta.mirrored) {
                relativeOrientation = -relativeOrientation;
            }

            RectF surfaceRect = TransformUtils.NORMALIZED_RECT;
            // wrap into the range [0, 360)
            int normalized = (relativeOrientation % 360 + 360) % 360;
            SurfaceOutputHolder surfaceRef = (SurfaceOutputHolder) cameraEntry.getValue();
            // The wrap turns -90 into (-90 + 360) % 360 = 270 and leaves 180 as 180; each holder
            // in the map gets the value for its own camera, with -1 as the second argument.
            surfaceRef.updateTransform(normalized, -1);
        }
    }

    /**
     * Resolver for CallbackToFutureAdapter: each branch stores or wires the completer so a later
     * event settles the future, and returns a label string that the adapter uses to describe the
     * future.
     */
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (switchId) {
            case 2: {
                Executor executor = BackgroundExecutors.getExecutor();
                ListenableFuture future = (ListenableFuture) target;
                // FuturePropagation receives false, the target future, the completer and the
                // shared background executor.
                FuturePropagation.propagate(false, future, completer, executor);
                return "nonCancellationPropagating[" + future + "]";
            }

            case 4: {
                SettableHolder settable = (SettableHolder) target;
                // The completer is left on the holder for whatever later settles it; the label
                // uses the holder's hash code to tell instances apart.
                settable.completer = completer;
                return "SettableFuture hashCode: " + settable.hashCode();
            }

            case 5: {
                SurfaceOutputEntry surfaceOutput = (SurfaceOutputEntry) target;
                surfaceOutput.closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
            }

            case 10: {
                TextureViewController textureView = (TextureViewController) target;
                textureView.nextFrameCompleter.set(completer);
                return "textureViewImpl_waitForNextFrame";
            }

            case 23: {
                CameraController controller = (CameraController) target;
                controller.getClass();
                // The session-config update runs later on the controller's executor, so this
                // returns at once; DispatchRunnable receives the controller, selector 5 and the
                // completer.
                DispatchRunnable runnable = new DispatchRunnable(controller, 5, completer);
                controller.executor.execute(runnable);
                return "updateSessionConfigAsync";
            }

            case 25: {
                AePreCaptureTask request = (AePreCaptureTask) target;
                RequestController requestController = request.camera.requestController;
                // An inactive controller settles the future at once with
                // OperationCanceledException, and no request is submitted.
                if (!requestController.active) {
                    completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                } else {
                    CaptureRequestBuilder captureBuilder = new CaptureRequestBuilder();
                    captureBuilder.templateType = requestController.template;
                    // The one request uses the controller's template, sets the repeating-surface
                    // flag and carries only the AE precapture trigger START option, converted
                    // through Camera2Options into implementation options.
                    captureBuilder.useRepeatingSurface = true;

                    MutableOptions mutableConfig = MutableOptions.create();
                    CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                    Integer triggerStart = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START;
                    mutableConfig.insertOption(Camera2Options.captureRequestOption(key), triggerStart);

                    Camera2Options converter = new Camera2Options(OptionsSnapshot.from(mutableConfig));
                    captureBuilder.addImplementationOptions(converter);
                    // CompleterCallback with selector 1 is the link from the submitted request
                    // back to this completer.
                    captureBuilder.addCameraCaptureCallback(new CompleterCallback(completer, 1));

                    List builtRequest = Collections.singletonList(captureBuilder.build());
                    requestController.submitter.submitRequests(builtRequest);
                }

                // Runs in both branches, so triggered is true even when the camera was inactive
                // and nothing was submitted.
                request.result.triggered = true;
                return "AePreCapture";
            }

            case 27: {
                // The callback is added to the builder passed to the second constructor, tying
                // that still capture to this future; it uses selector 0, where the precapture case
                // uses 1.
                CompleterCallback callback = new CompleterCallback(completer, 0);
                CaptureRequestBuilder captureBuilder = (CaptureRequestBuilder) target;
                captureBuilder.addCameraCaptureCallback(callback);
                return "submitStillCapture";
            }

            case 28: {
                ResultListener handler = (ResultListener) target;
                // The completer is stored on the result listener, the same type that apply's
                // default branch registers on the camera control.
                handler.completer = completer;
                return "waitFor3AResult";
            }

            default: {
                androidx.camera.camera2.internal.l_2 sessionConfigureFuture = (androidx.camera.camera2.internal.l_2) target;
                String name;
                // While synchronized on field a, the check is passed whether field n is still
                // null; n then takes the completer, and the label is built inside the lock.
                synchronized (sessionConfigureFuture.a) {
                    boolean hasCompleter = sessionConfigureFuture.n == null;
                    Preconditions.checkState("Release completer expected to be null", hasCompleter);
                    sessionConfigureFuture.n = completer;
                    name = "Release[session=" + sessionConfigureFuture + "]";
                }
                return name;
            }
        }
    }

    public void restoreBrightnessAndNavigate() {
        CouponSwiperFragment fragment = (CouponSwiperFragment) target;

        // restored makes the image-view pass and the settings restore run only once per fragment,
        // while the navigation check below runs on every call.
        if (!fragment.restored) {
            fragment.imageViews.forEach(new ViewConsumer(4, fragment));

            // Settings are written only when this fragment changed the brightness and may write
            // system settings; value then mode are restored, and a failure is logged, not thrown,
            // with the fragment still marked restored.
            if (fragment.brightnessChanged && fragment.canWriteSettings) {
                try {
                    Settings.System.putInt(
                            fragment.contentResolver,
                            Settings.System.SCREEN_BRIGHTNESS,
                            fragment.previousBrightness
                    );
                    Settings.System.putInt(
                            fragment.contentResolver,
                            Settings.System.SCREEN_BRIGHTNESS_MODE,
                            fragment.previousBrightnessMode
                    );
                } catch (Exception exception) {
                    Log.e("ECM DISPLAY", exception.getLocalizedMessage());
                }
            }

            fragment.restored = true;
        }

        // Navigation to the coupon screen happens only while the swipe state is not dismissed.
        if (!fragment.swipeState.dismissed) {
            Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(R.id.nav_coupon1, null, null);
        }
    }

    /**
     * Posts one batch as gzip-compressed JSON and builds the result from a status code, a redirect
     * URL or null, and a wait value; only connection or encoding failures while sending the body
     * turn into codes 500 and 400, and other failures are rethrown unchecked.
     */
    public com.google.android.gms.internal.play_billing.k_2 postRequest(BillingLogger request) throws IOException {
        com.google.android.gms.internal.play_billing.k_2 response;

        try {
            CctBackend backend = (CctBackend) target;

            String tag = TransportLog.getTag("CctTransportBackend");
            boolean debugEnabled = Log.isLoggable(tag, Log.INFO);
            URL endpoint = (URL) request.url;

            if (debugEnabled) {
                String message = String.format("Making request to: %s", endpoint);

                Log.i(tag, message);
            }

            HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();

            // Connect timeout is fixed at 30 s and read timeout comes from the backend; redirects
            // are not followed, so that 301, 302 and 307 can be returned below with their
            // Location.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(backend.readTimeout);
            connection.setDoOutput(true);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
            connection.setRequestProperty("Content-Encoding", "gzip");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept-Encoding", "gzip");

            String apiKey = (String) request.apiKey;

            // The API key header is sent only when the request carries a key.
            if (apiKey != null) {
                connection.setRequestProperty("X-Goog-Api-Key", apiKey);
            }

            try {
                OutputStream sink = connection.getOutputStream();
                try {
                    // Writes go JSON encoder, BufferedWriter, GZIP, connection stream; the nested
                    // try blocks close the gzip stream and then the raw stream, attaching close
                    // errors as suppressed to the first error.
                    OutputStream compressedSink = new GZIPOutputStream(sink);
                    try {
                        DataEncoder codec = backend.encoder;
                        BatchRequest payload = (BatchRequest) request.payload;

                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(compressedSink));
                        EncoderConfig encoderConfig;
                        ObjectEncoderContext encoderContext = new ObjectEncoderContext(writer,
                                (encoderConfig = (EncoderConfig) codec.config).objectEncoders,
                                encoderConfig.valueEncoders,
                                encoderConfig.fallbackEncoder,
                                encoderConfig.ignoreNullValues
                        );

                        encoderContext.add(payload);
                        // finish and flush push the buffered JSON into the gzip stream, and
                        // closing the gzip stream afterwards writes its trailer before the
                        // connection stream closes.
                        encoderContext.finish();
                        encoderContext.jsonWriter.flush();
                    } catch (Throwable throwable) {
                        try {
                            compressedSink.close();
                        } catch (Throwable suppressed) {
                            throwable.addSuppressed(suppressed);
                        }

                        throw throwable;
                    }
                    compressedSink.close();
                } catch (Throwable throwable) {
                    if (sink != null) {
                        try {
                            sink.close();
                        } catch (Throwable suppressed) {
                            throwable.addSuppressed(suppressed);
                        }
                    }

                    throw throwable;
                }

                if (sink != null) {
                    sink.close();
                }
            } catch (ConnectException | UnknownHostException exception) {
                TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", exception);

                int errorCode = 500;
                return new com.google.android.gms.internal.play_billing.k_2(errorCode, null, 0L);
            } catch (EncodingException | IOException exception) {
                TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", exception);

                int backoffCode = 400;
                return new com.google.android.gms.internal.play_billing.k_2(backoffCode, null, 0L);
            }

            int responseCode = connection.getResponseCode();
            Integer statusCode = responseCode;

            tag = TransportLog.getTag("CctTransportBackend");

            if (Log.isLoggable(tag, Log.INFO)) {
                String message = String.format("Status Code: %d", statusCode);

                Log.i(tag, message);
            }

            tag = "CctTransportBackend";

            String contentType = connection.getHeaderField("Content-Type");
            TransportLog.debug(tag, "Content-Type: %s", contentType);

            String encodingHeader = connection.getHeaderField("Content-Encoding");
            TransportLog.debug(tag, "Content-Encoding: %s", encodingHeader);

            boolean redirectRequested;
            boolean redirectDenied = false;

            // 301 and 302 set one flag and 307 the other, but both lead to the same result: the
            // Location header parsed as a URL and returned with the code.
            if (responseCode != 302 && responseCode != 301) {
                redirectRequested = false;
            } else {
                redirectRequested = true;
            }

            if (responseCode == 307) {
                redirectDenied = true;
            }

            if (redirectRequested || redirectDenied) {
                String location = connection.getHeaderField("Location");
                URL redirectUrl = new URL(location);

                return new com.google.android.gms.internal.play_billing.k_2(responseCode, redirectUrl, 0L);
            }

            // Any other non-200 code, e.g. 404 or 503, returns the code with no URL and a zero
            // wait value, without reading the body.
            if (responseCode != 200) {
                return new com.google.android.gms.internal.play_billing.k_2(responseCode, null, 0L);
            }

            InputStream responseStream = connection.getInputStream();

            try {
                // The body is unzipped only when the response says gzip; the inner and outer
                // streams are closed as on the sending side, with close errors suppressed into the
                // first error.
                boolean gzippedResponse = "gzip".equals(connection.getHeaderField("Content-Encoding"));
                InputStream contentStream;
                if (gzippedResponse) {
                    contentStream = new GZIPInputStream(responseStream);
                } else {
                    contentStream = responseStream;
                }
                try {
                    InputStreamReader reader = new InputStreamReader(contentStream);

                    BufferedReader bufferedReader = new BufferedReader(reader);
                    BatchResponse parsedResponse = BatchResponse.fromJson(bufferedReader);
                    // The wait value in the result is nextRequestWaitMillis from the parsed body.
                    long nextCallDelay = parsedResponse.nextRequestWaitMillis;

                    response = new com.google.android.gms.internal.play_billing.k_2(
                            responseCode,
                            null,
                            nextCallDelay
                    );
                } catch (Throwable throwable) {
                    if (contentStream != null) {
                        try {
                            contentStream.close();
                        } catch (Throwable suppressed) {
                            throwable.addSuppressed(suppressed);
                        }
                    }

                    throw throwable;
                }
                if (contentStream != null) {
                    contentStream.close();
                }
            } catch (Throwable throwable) {
                if (responseStream != null) {
                    try {
                        responseStream.close();
                    } catch (Throwable suppressed) {
                        throwable.addSuppressed(suppressed);
                    }
                }

                throw throwable;
            }
            if (responseStream != null) {
                responseStream.close();
            }

            return response;
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the original exception as is, so callers see e.g. a raw
            // IOException from getResponseCode unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Turns an IME commitContent call into a receive-content call on the target ContentEditText,
     * returning true only when the view leaves no content unhandled.
     */
    public boolean commitContent(StreamMapWrapper wrapper, int flags, Bundle opts) {
        int sdkInt;
        // sdkInt acts as a flag: 1 on API 25 and later, else 0.
        if (Build.VERSION.SDK_INT >= 25) {
            sdkInt = 1;
        } else {
            sdkInt = 0;
        }
        int requestFlag = flags & 1;
        String tag = "InputConnectionCompat";
        Bundle inputOpts = opts;
        // On API 25+ with the lowest flag bit set, read permission is requested first and a
        // failure returns false; opts is copied, or a new Bundle is made for null, so adding the
        // content-info extra never changes the caller's Bundle.
        if (sdkInt != 0 && requestFlag != 0) {
            try {
                InputContentInfoCompatApi25Impl inputContentInfo = (InputContentInfoCompatApi25Impl) wrapper.impl;
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                Log.w(tag, "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            InputContentInfoCompatApi25Impl inputContentInfo = (InputContentInfoCompatApi25Impl) wrapper.impl;
            Parcelable parcelable = (Parcelable) inputContentInfo.getInputContentInfo();
            if (opts == null) {
                inputOpts = new Bundle();
            } else {
                inputOpts = new Bundle(opts);
            }

            inputOpts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }

        InputContentInfoCompatApi25Impl contentInfo = (InputContentInfoCompatApi25Impl) wrapper.impl;
        ClipDescription clip = contentInfo.getDescription();

        InputContentInfoCompatApi25Impl impl = (InputContentInfoCompatApi25Impl) wrapper.impl;
        Uri contentUri = impl.getContentUri();
        // The ClipData pairs the content description with one item for the content URI.
        ClipData.Item clipItem = new ClipData.Item(contentUri);

        ClipData clipData = new ClipData(clip, clipItem);
        ContentInfoBuilder builder;

        // content source 2: input method
        if (Build.VERSION.SDK_INT >= 31) {
            // API 31+ uses TypedDelegate with source 2; older versions set the same clip and
            // source directly on the compat builder.
            TypedDelegate compatApi31 = new TypedDelegate(clipData, 2);
            builder = compatApi31;
        } else {
            ContentInfoBuilderCompat compatBuilder = new ContentInfoBuilderCompat();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }

        InputContentInfoCompatApi25Impl linkInfo = (InputContentInfoCompatApi25Impl) wrapper.impl;
        Uri linkUri = linkInfo.getLinkUri();
        builder.setLinkUri(linkUri);

        // The extras are the original opts when no permission was requested, otherwise the copied
        // Bundle with the content-info entry.
        builder.setExtras(inputOpts);

        CompatInfo builtInfo = builder.build();
        ContentEditText view = (ContentEditText) target;
        CompatInfo unresolved = ViewCompatHelper.performReceiveContent(view, builtInfo);

        // performReceiveContent returns what the view left unhandled; null means all of it was
        // consumed, hence true.
        return (unresolved == null);
    }

    @Override
    public void onFailure(Exception exception) {
        // The failure itself is ignored: the target image is closed on any failure, and an error
        // from close escapes unchecked through sneakyThrow.
        try {
            ((CapturedImage) target).close();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op at run time, so the original exception, checked or
        // not, escapes unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...), since this line never returns.
        throw (T) thrown;
    }
}
