package app.tasks;

import app.ecm.BufferUtil;
import app.ecm.DateConverter;
import app.ecm.LoadCallback;
import app.ecm.MetadataReader;
import app.ecm.NetworkClient;
import androidx.camera.core.impl.utils.Threads;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.preference.PreferenceManager;
import androidx.core.os.TraceCompat;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.Base64;
import android.util.Log;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.processing.SurfaceProcessorNode.Out;
import androidx.lifecycle.Lifecycle.Event;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.journeyapps.barcodescanner.BarcodeView;

import app.activity.DrawReporter;
import app.activity.HostActivity;
import app.activity.RunnableHolder;
import app.barcode.BarcodeViewHelper;
import app.camera.PendingOperation;
import app.camera.ScheduledTask;
import app.capture.RetryCounter;
import app.emoji.FontRequestLoader;
import app.focus.FocusCallback;
import app.focus.FocusScheduler;
import app.fonts.FontFetchResult;
import androidx.fragment.app.SpecialEffectsController;
import app.futures.CancellableFuture;
import app.processing.ProcessingEdge;
import app.processing.ProcessingOutput;
import androidx.camera.core.processing.OpenGlRenderer;
import app.processing.ProcessingTask;
import app.scanner.ScannerHolder;
import app.sheets.SheetSettleTask;
import app.textfield.DropdownIconController;
import app.textfield.EndIconAnimator;
import app.typeface.Typefaces;
import functions.CouponMatchConsumer;
import app.ui.listeners.MainActivityAction;
import app.ui.listeners.ViewConsumer;

import app.coupon.ActionModeWrapper;
import app.coupon.BillingLogger;
import app.coupon.CouponDatabaseHolder;
import app.coupon.CouponRepository;
import app.coupon.ShopCouponRelation;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.ECMDatabase_Impl;
import de.galrimex.ecm.data.MainViewModel;

import java.nio.MappedByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Runs one of several unrelated actions chosen by kind. Each branch casts target to the type it
 * expects, so a target of the wrong type fails with ClassCastException when run.
 */
public final class TaskRunner implements Runnable {

    public final int kind;

    public final Object target;

    /** The capture error a kind 2 runner reports. */
    public ImageCaptureException exception;

    public TaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always builds a kind 2 runner, which reports the exception to the request's callback.
     */
    public TaskRunner(RetryCounter retryCounter, ImageCaptureException exception) {
        this.kind = 2;
        this.target = retryCounter;
        this.exception = exception;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                // Runs after the current image has been closed (see CallbackAdapter kind 0).
                // Current is cleared before the pending image is offered, so offer takes the
                // processing path instead of queueing the image again. Offer takes this same lock,
                // and Java monitors are reentrant, so the nested acquisition does not block.
                ResourceHolder resourceHolder = (ResourceHolder) target;
                synchronized (resourceHolder.lock) {
                    resourceHolder.current = null;
                    CapturedImage pendingLocal = resourceHolder.pending;
                    if (pendingLocal != null) {
                        resourceHolder.pending = null;
                        resourceHolder.offer(pendingLocal);
                    }
                }
            }
            case 1 -> ((androidx.camera.core.c_2) target).n();
            case 2 -> {
                // Exactly one of the two callbacks must be set. Both or neither throws
                // IllegalStateException.
                RetryCounter retryCounter = (RetryCounter) target;
                boolean hasStepUpCorrection = retryCounter.primaryCallback != null;
                boolean hasSensitivityAdjustment = retryCounter.secondaryCallback != null;
                if (hasStepUpCorrection && !hasSensitivityAdjustment) {
                    ((ImageCapture.OnImageCapturedCallback) retryCounter.primaryCallback).onError(exception);
                } else if (hasSensitivityAdjustment && !hasStepUpCorrection) {
                    ((ImageCapture.OnImageSavedCallback) retryCounter.secondaryCallback).onError(exception);
                } else {
                    throw new IllegalStateException("One and only one callback is allowed.");
                }
            }
            case 3 -> ((androidx.camera.camera2.internal.e_2) target).a();
            case 4 -> ((androidx.camera.camera2.internal.d_2) target).a();
            case 5 -> ((CancellableFuture) target).cancel(true);
            case 6 -> {
                FontRequestLoader fontRequestLoader = (FontRequestLoader) target;
                // With no callback there is nobody to report to, so the fetch is skipped entirely.
                synchronized (fontRequestLoader.lock) {
                    if (fontRequestLoader.callback == null) {
                        return;
                    }
                }

                try {
                    FontFetchResult fontFetchResult = fontRequestLoader.fetch();
                    int resultCode = fontFetchResult.status;
                    if (resultCode == 2) {
                        synchronized (fontRequestLoader.lock) {
                            // Only synchronizes on the lock; the status is still reported as an error below.
                        }
                    }

                    // Any status other than 0 becomes an exception and is reported through
                    // onFailed below.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }

                    ActionModeWrapper emojiCompat;
                    try {
                        // Trace sections nest: buildTypeface encloses createFromFontInfo and
                        // MetadataRepo.create. Each is closed in a finally, so the sections stay
                        // balanced when a step throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        fontRequestLoader.config.getClass();
                        FontFetchResult[] toReturn = new FontFetchResult[] { fontFetchResult };
                        TraceCompat.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = Typefaces.factory.createFromFontInfo(fontRequestLoader.context, toReturn, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = BufferUtil.mapFile(fontRequestLoader.context, fontFetchResult.path);
                        // A null buffer or typeface counts as a load failure.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            emojiCompat = new ActionModeWrapper(typeface, MetadataReader.read(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }

                    // The callback is read and invoked under the lock, so it cannot be swapped out
                    // between the null check and the call.
                    synchronized (fontRequestLoader.lock) {
                        LoadCallback loadCallback = fontRequestLoader.callback;
                        if (loadCallback != null) {
                            loadCallback.onLoaded(emojiCompat);
                        }
                    }
                    fontRequestLoader.finish();
                } catch (Throwable throwable) {
                    // Any Throwable lands here, including one thrown by onLoaded or by finish
                    // above. It is reported through onFailed, and finish is then called on this
                    // path as well.
                    synchronized(fontRequestLoader.lock) {
                        LoadCallback loadCallback = fontRequestLoader.callback;
                        if (loadCallback != null) {
                            loadCallback.onFailed(throwable);
                        }
                    }
                    fontRequestLoader.finish();
                }
            }
            case 7 -> {
                SheetSettleTask presenterImpl = (SheetSettleTask) target;
                // Cleared before settling, so the task no longer counts as posted while settleTo
                // runs.
                presenterImpl.posted = false;
                {
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) presenterImpl.behavior;
                }
            }
            case 8 -> {
                androidx.fragment.app.b_2 fragment = (androidx.fragment.app.b_2) target;
                fragment.D0.stateRegistry.restore(fragment.P);
                // Cleared after restoring, so the saved state is applied only once.
                fragment.P = null;
            }
            case 9 -> {
                for (SpecialEffectsController.Operation effect : ((ArrayList<SpecialEffectsController.Operation>) ((androidx.fragment.app.e_2) target).n)) {
                    effect.getClass();
                }
            }
            case 10 -> ((EndIconAnimator) target).updateEndIcon(true);
            case 11 -> {
                DropdownIconController dropdownIconController = (DropdownIconController) target;
                // popupShowing is written after updateEndIcon, so during that call it still holds
                // the previous value.
                boolean isPopupShowing = dropdownIconController.dropdownView.isPopupShowing();
                dropdownIconController.updateEndIcon(isPopupShowing);
                dropdownIconController.popupShowing = isPopupShowing;
            }
            case 12 -> ((TextInputLayout) target).getEditText().requestLayout();
            case 13 -> {
                Exception e = new Exception("Failed to snapshot: OpenGLRenderer not ready.");
                ((androidx.concurrent.futures.CallbackToFutureAdapter.Completer) target).setException(e);
                return;
            }
            case 14 -> ((ProcessingOutput) target).close();
            case 15 -> {
                ProcessingTask processingTask = (ProcessingTask) target;
                // Marked released before update, so update sees the released state.
                processingTask.released = true;
                processingTask.update();
                return;
            }
            case 16 -> ((DeferredAction) target).execute();
            case 17 -> ((OpenGlRenderer) target).release();
            case 18 -> ((PendingOperation) target).complete();
            case 19 -> {
                BillingLogger billingLogger = (BillingLogger) target;
                AbstractMap outputs = (Out) billingLogger.surfaceOutputs;
                if (outputs != null) {

                    for (ProcessingEdge edge : (Collection<ProcessingEdge>) outputs.values()) {
                        edge.getClass();
                        // Must run on the main thread, since the guard is called before every
                        // disconnect. closed is set only after disconnect returns.
                        Threads.checkMainThread();
                        edge.disconnect();
                        edge.closed = true;
                    }
                }
            }
            case 20 -> ((ScheduledTask) target).fire();
            case 21 -> {
                ScannerHolder scannerHolder = (ScannerHolder) target;
                BarcodeViewHelper.refresh((BarcodeView) scannerHolder.view);
            }
            case 22 -> {
                FocusScheduler focusScheduler = ((FocusCallback) target).manager;
                focusScheduler.busy = false;
                focusScheduler.scheduleNext();
            }
            case 23 -> {
                androidx.lifecycle.E_2 lifecycleOwner = (androidx.lifecycle.E_2) target;
                int i = lifecycleOwner.N;
                androidx.lifecycle.s_2 registry = lifecycleOwner.R;
                if (i == 0) {
                    lifecycleOwner.O = true;
                    registry.d(Event.ON_PAUSE);
                }
                if (lifecycleOwner.M == 0 && lifecycleOwner.O) {
                    registry.d(Event.ON_STOP);
                    lifecycleOwner.P = true;
                }
            }
            case 24 -> ((HostActivity) target).invalidateOptionsMenu();
            case 25 -> {
                RunnableHolder runnableHolder = (RunnableHolder) target;
                Runnable runnable = runnableHolder.pendingRunnable;
                // The runnable is cleared only after it returns. If it throws, it stays set and
                // runs again the next time this branch runs.
                if (runnable != null) {
                    runnable.run();
                    runnableHolder.pendingRunnable = null;
                }
            }
            case 26 -> DrawReporter.report((DrawReporter) target);
            case 27 -> {
                MainActivity mainActivity = (MainActivity) target;
                // Nothing is queried while offline.
                if (NetworkClient.isConnected()) {
                    CouponRepository couponRepository = (CouponRepository) mainActivity.viewModel.couponRepository.primary;
                    couponRepository.getClass();


                    // The statement has no bind parameters, hence the argument count of 0.
                    RoomSQLiteQuery ratingQuery = RoomSQLiteQuery.acquire("SELECT * FROM coupon_table WHERE ratingHasChanged = 1", 0);
                    ArrayList arrayList;

                    RoomDatabase database = (ECMDatabase_Impl) couponRepository.dataSource;
                    database.assertNotSuspendingTransaction();
                    // Cursor and query are released on both the success and the failure path; the
                    // failure path rethrows after releasing.
                    Cursor c = DBUtil.query(database, ratingQuery, false, null);

                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "EanCode");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "EanCodeType");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "StartDate");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "EndDate");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "ID_Shop");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(c, "FactorValue");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(c, "FactorType");
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(c, "Title");
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(c, "OverMoney");
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(c, "isReusable");
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(c, "CountReused");
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(c, "couponSource");
                        int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(c, "ratingPositive");
                        int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(c, "ratingNegative");
                        int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(c, "ratingUser");
                        int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(c, "ratingHasChanged");

                        // Presized to the row count, so adding every row needs no growth.
                        ArrayList arrayList2 = new ArrayList(c.getCount());
                        while (c.moveToNext()) {

                            Coupon coupon = new Coupon();
                            // Text and date columns are checked for SQL NULL and mapped to null;
                            // numeric columns are read directly.
                            if (c.isNull(columnIndexOrThrow)) {
                                coupon.eanCode = null;
                            } else {
                                coupon.eanCode = c.getString(columnIndexOrThrow);
                            }
                            if (c.isNull(columnIndexOrThrow2)) {
                                coupon.eanCodeType = null;
                            } else {
                                coupon.eanCodeType = c.getString(columnIndexOrThrow2);
                            }
                            // Dates are stored as long timestamps. SQL NULL is passed on to
                            // DateConverter as a null Long.
                            Long valueOf2 = c.isNull(columnIndexOrThrow3) ? null : c.getLong(columnIndexOrThrow3);
                            coupon.startDate = DateConverter.fromTimestamp(valueOf2);
                            Long valueOf3 = c.isNull(columnIndexOrThrow4) ? null : c.getLong(columnIndexOrThrow4);
                            coupon.endDate = DateConverter.fromTimestamp(valueOf3);
                            coupon.shopId = c.getInt(columnIndexOrThrow5);
                            coupon.factorValue = c.getDouble(columnIndexOrThrow6);
                            coupon.factorType = c.getInt(columnIndexOrThrow7);
                            if (c.isNull(columnIndexOrThrow8)) {
                                coupon.title = null;
                            } else {
                                coupon.title = c.getString(columnIndexOrThrow8);
                            }
                            coupon.overMoney = c.getDouble(columnIndexOrThrow9);
                            // Booleans are stored as integers; any non-zero value reads as true.
                            coupon.isReusable = c.getInt(columnIndexOrThrow10) != 0;
                            coupon.countReused = c.getInt(columnIndexOrThrow11);
                            if (c.isNull(columnIndexOrThrow12)) {
                                coupon.couponSource = null;
                            } else {
                                coupon.couponSource = c.getString(columnIndexOrThrow12);
                            }
                            coupon.ratingPositive = c.getInt(columnIndexOrThrow13);
                            coupon.ratingNegative = c.getInt(columnIndexOrThrow14);
                            coupon.ratingUser = c.getInt(columnIndexOrThrow15);
                            coupon.ratingHasChanged = c.getInt(columnIndexOrThrow16) != 0;
                            arrayList2.add(coupon);
                        }
                        c.close();
                        ratingQuery.release();
                        arrayList = arrayList2;
                    } catch (Throwable th)
                    {
                        c.close();
                        ratingQuery.release();
                        throw th;
                    }

                    if (!arrayList.isEmpty()) {
                        // Each changed coupon is handed to a ViewConsumer bound to the activity.
                        arrayList.forEach(new ViewConsumer(0, mainActivity));
                    }
                    else {
                        Log.v("ECM TAG", "Coupon Rating ---> nichts zu tun");
                    }
                }
            }
            case 28 -> {
                MainActivityAction activityAction = (MainActivityAction) target;
                MainActivity mainActivity = activityAction.activity;

                // Runs kind 27 on a new thread, so the connectivity check and the database read
                // stay off the calling thread.
                new Thread(new TaskRunner(27, mainActivity)).start();
            }
            default -> {
                MainActivityAction activityAction = (MainActivityAction) target;
                MainActivity mainActivity = activityAction.activity;
                MainViewModel viewModel = mainActivity.viewModel;
                // Both values come from the default shared preferences opened in private mode (0).
                // Missing keys read as empty strings.
                String uuid = PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("de.galrimex.ecm.userUUID", "");

                String secret = PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("prefPartnerSyncSecretKey", "");
                // The sync thread starts only when a secret is stored; the relation scan below
                // runs either way.
                if (secret.length() != 0) {
                    // The secret is encoded as UTF-8 bytes and then as Base64 with default flags.
                    String finalSecret = Base64.encodeToString(secret.getBytes(StandardCharsets.UTF_8), 0);
                    new Thread(new SyncTask(uuid, finalSecret, viewModel, 14)).start();
                }
                CouponDatabaseHolder couponDatabaseDao = (CouponDatabaseHolder) mainActivity.viewModel.shopCouponRepository.target;

                // Selects relations that are neither synced nor marked as partner-paid.
                String query = "SELECT * FROM shop_coupon_relation WHERE isSynced=0 AND isPartnerPayed=0";
                RoomSQLiteQuery relationQuery = RoomSQLiteQuery.acquire(query, 0);
                RoomDatabase database = (ECMDatabase_Impl) couponDatabaseDao.database;
                database.assertNotSuspendingTransaction();
                // As with the coupon query, cursor and query are released on both paths before any
                // rethrow.
                Cursor c2 = DBUtil.query(database, relationQuery, false, null);
                ArrayList arrayList3;
                try {
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(c2, "ID");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(c2, "SHOP_ID");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(c2, "COUPON_CODE");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(c2, "CARD_ID");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(c2, "CASH_DATE");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(c2, "isReusable");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(c2, "isPartnerPayed");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(c2, "isSynced");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(c2, "mustDeleted");
                    ArrayList arrayList4 = new ArrayList(c2.getCount());
                    while (c2.moveToNext()) {
                        ShopCouponRelation shopCouponRelation = new ShopCouponRelation();
                        shopCouponRelation.id = c2.getLong(columnIndexOrThrow17);
                        shopCouponRelation.shopId = c2.getInt(columnIndexOrThrow18);
                        if (c2.isNull(columnIndexOrThrow19)) {
                            shopCouponRelation.couponCode = null;
                        } else {
                            shopCouponRelation.couponCode = c2.getString(columnIndexOrThrow19);
                        }
                        shopCouponRelation.cardId = c2.getInt(columnIndexOrThrow20);
                        Long valueOf4 = c2.isNull(columnIndexOrThrow21) ? null : c2.getLong(columnIndexOrThrow21);
                        shopCouponRelation.cashDate = DateConverter.fromTimestamp(valueOf4);
                        shopCouponRelation.isReusable = c2.getInt(columnIndexOrThrow22) != 0;
                        shopCouponRelation.isPartnerPayed = c2.getInt(columnIndexOrThrow23) != 0;
                        shopCouponRelation.isSynced = c2.getInt(columnIndexOrThrow24) != 0;
                        shopCouponRelation.mustDeleted = c2.getInt(columnIndexOrThrow25) != 0;
                        arrayList4.add(shopCouponRelation);
                    }
                    c2.close();
                    relationQuery.release();
                    arrayList3 = arrayList4;
                } catch (Throwable th2)
                {
                    c2.close();
                    relationQuery.release();
                    throw th2;
                }

                // One Calendar is taken here and shared by every relation handled below, so all of
                // them see the same moment.
                Calendar calendar = Calendar.getInstance();
                if (!arrayList3.isEmpty()) {
                    arrayList3.forEach(new CouponMatchConsumer(activityAction, 0, calendar));
                } else {
                    Log.v("ECM TAG INSERT PARTNER SYNC", "nothing ToDo...");
                }
            }
        }
    }
}
