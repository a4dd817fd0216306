/*
 * Runs one of many small jobs, picked by kind, against a target whose type depends on that kind,
 * so each kind must be built with a matching target or the cast in run fails with
 * ClassCastException. Kind 0 drains a ResourceHolder's pending image, kind 2 reports a capture
 * error, and kind 6 loads an emoji font and hands the result to the loader's callback. Kinds 27
 * and 28 read coupons whose rating changed, and any unlisted kind starts a partner sync and reads
 * unsynced shop coupon relations.
 */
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
import de.galrimex.ecm.helpers.CouponMatchConsumer;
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

public final class TaskRunner implements Runnable {

    /**
     * Selects the branch in run; values 0 to 28 have their own case and every other value falls to
     * the default branch.
     */
    public final int kind;

    /**
     * Object the selected branch acts on, cast to the type that branch expects.
     */
    public final Object target;

    /** The capture error a kind 2 runner reports. */
    public ImageCaptureException exception;

    /**
     * The caller pairs a kind with the target type that kind's branch casts to; exception stays
     * null, which only matters for kind 2.
     */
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
                ResourceHolder resourceHolder = (ResourceHolder) target;
                synchronized (resourceHolder.lock) {
                    // Clearing current first makes the following offer treat the pending image as
                    // new work and start processing it instead of parking it again.
                    resourceHolder.current = null;
                    CapturedImage pendingImage = resourceHolder.pending;
                    if (pendingImage != null) {
                        // Left set, pending would still point at the image that is about to become
                        // current, and a later offer could close it while it is being processed.
                        resourceHolder.pending = null;
                        // offer takes the same lock again; Java monitors are re-entrant, so this
                        // nested call does not block.
                        resourceHolder.offer(pendingImage);
                    }
                }
            }
            case 1 -> ((androidx.camera.core.c_2) target).n();
            case 2 -> {
                RetryCounter retryCounter = (RetryCounter) target;
                // Exactly one of the two callbacks must be set; both set or both null ends in the
                // IllegalStateException below.
                boolean hasCapturedCallback = retryCounter.primaryCallback != null;
                boolean hasSavedCallback = retryCounter.secondaryCallback != null;
                if (hasCapturedCallback && !hasSavedCallback) {
                    ((ImageCapture.OnImageCapturedCallback) retryCounter.primaryCallback).onError(exception);
                } else if (hasSavedCallback && !hasCapturedCallback) {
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
                synchronized (fontRequestLoader.lock) {
                    // With no callback registered the fetch is skipped entirely and, because of
                    // the early return, finish is not called either.
                    if (fontRequestLoader.callback == null) {
                        return;
                    }
                }

                // Every failure from here on, including the non-zero status below, is caught at
                // the end and reported through onFailed followed by finish.
                try {
                    FontFetchResult fontFetchResult = fontRequestLoader.fetch();
                    int resultCode = fontFetchResult.status;
                    if (resultCode == 2) {
                        synchronized (fontRequestLoader.lock) {
                            // Only synchronizes on the lock; the status is still reported as an error below.
                        }
                    }

                    // Only status 0 continues; for example status 1 produces the message ending in
                    // "(1)" and goes to the failure path.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }

                    ActionModeWrapper metadataRepo;
                    try {
                        // Trace sections nest: this outer one is ended by the last finally, and
                        // each inner one opened below is ended by its own finally, so every begin
                        // is matched even when a step throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        // getClass works as a null check: a null config throws
                        // NullPointerException here, which lands in the failure path.
                        fontRequestLoader.config.getClass();
                        FontFetchResult[] fonts = new FontFetchResult[] { fontFetchResult };
                        TraceCompat.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = Typefaces.factory.createFromFontInfo(fontRequestLoader.context, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        // The fetched font file is memory-mapped by its path so its metadata can
                        // be read from the buffer.
                        MappedByteBuffer buffer = BufferUtil.mapFile(fontRequestLoader.context, fontFetchResult.path);
                        // A missing buffer or typeface becomes a failure instead of a repository
                        // with nothing to read.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new ActionModeWrapper(typeface, MetadataReader.read(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }

                    // The callback is read again under the lock rather than reusing the value
                    // checked at the start; if it is now null no result is delivered, but finish
                    // still runs.
                    synchronized (fontRequestLoader.lock) {
                        LoadCallback loadCallback = fontRequestLoader.callback;
                        if (loadCallback != null) {
                            loadCallback.onLoaded(metadataRepo);
                        }
                    }
                    fontRequestLoader.finish();
                } catch (Throwable throwable) {
                    // Any throwable from fetching, the status check, building the typeface,
                    // mapping or parsing goes to whichever callback is registered at this point.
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
                SheetSettleTask settleTask = (SheetSettleTask) target;
                settleTask.posted = false;
                {
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTask.behavior;
                }
            }
            case 8 -> {
                androidx.fragment.app.b_2 fragment = (androidx.fragment.app.b_2) target;
                fragment.D0.stateRegistry.restore(fragment.P);
                fragment.P = null;
            }
            case 9 -> {
                for (SpecialEffectsController.Operation effect : ((ArrayList<SpecialEffectsController.Operation>) ((androidx.fragment.app.e_2) target).n)) {
                    effect.getClass();
                }
            }
            case 10 -> ((EndIconAnimator) target).updateEndIcon(true);
            case 11 -> {
                // Reads whether the dropdown popup is showing, refreshes the end icon to match,
                // and only then stores that value in popupShowing.
                DropdownIconController dropdownIconController = (DropdownIconController) target;
                boolean isPopupShowing = dropdownIconController.dropdownView.isPopupShowing();
                dropdownIconController.updateEndIcon(isPopupShowing);
                dropdownIconController.popupShowing = isPopupShowing;
            }
            case 12 -> ((TextInputLayout) target).getEditText().requestLayout();
            case 13 -> {
                // Completes the future exceptionally with a fixed message instead of a result.
                Exception e = new Exception("Failed to snapshot: OpenGLRenderer not ready.");
                ((androidx.concurrent.futures.CallbackToFutureAdapter.Completer) target).setException(e);
                return;
            }
            case 14 -> ((ProcessingOutput) target).close();
            case 15 -> {
                ProcessingTask processingTask = (ProcessingTask) target;
                // released is set before update so that update already sees the task as released.
                processingTask.released = true;
                processingTask.update();
                return;
            }
            case 16 -> ((DeferredAction) target).execute();
            case 17 -> ((OpenGlRenderer) target).release();
            case 18 -> ((PendingOperation) target).complete();
            case 19 -> {
                BillingLogger processorNode = (BillingLogger) target;
                // With no outputs map nothing is disconnected.
                AbstractMap outputs = (Out) processorNode.surfaceOutputs;
                if (outputs != null) {

                    for (ProcessingEdge edge : (Collection<ProcessingEdge>) outputs.values()) {
                        edge.getClass();
                        // checkMainThread throws unless called on the main thread, so this branch
                        // must run there; each edge is marked closed only after disconnect
                        // returns.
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
                // busy is cleared before scheduleNext runs, so scheduleNext sees the scheduler as
                // no longer busy.
                focusScheduler.busy = false;
                focusScheduler.scheduleNext();
            }
            case 23 -> {
                androidx.lifecycle.E_2 lifecycleOwner = (androidx.lifecycle.E_2) target;
                int resumedCount = lifecycleOwner.N;
                androidx.lifecycle.s_2 registry = lifecycleOwner.R;
                // If N is zero, O is set and ON_PAUSE goes to d; the next test then sees O set, so
                // when M is also zero both ON_PAUSE and ON_STOP go out in one run, in that order.
                if (resumedCount == 0) {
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
                // The runnable is cleared only after run returns, so it runs at most once per
                // assignment, and if it throws it stays set.
                if (runnable != null) {
                    runnable.run();
                    runnableHolder.pendingRunnable = null;
                }
            }
            case 26 -> DrawReporter.report((DrawReporter) target);
            case 27 -> {
                MainActivity mainActivity = (MainActivity) target;
                // Without a network connection nothing is read and no coupon is passed on.
                if (NetworkClient.isConnected()) {
                    // getClass acts as a null check on the repository before it is used.
                    CouponRepository couponRepository = (CouponRepository) mainActivity.viewModel.couponRepository.primary;
                    couponRepository.getClass();


                    // Selects every coupon row whose ratingHasChanged flag is 1; the query takes
                    // no bind arguments.
                    RoomSQLiteQuery ratingQuery = RoomSQLiteQuery.acquire("SELECT * FROM coupon_table WHERE ratingHasChanged = 1", 0);
                    ArrayList changedCoupons;

                    RoomDatabase database = (ECMDatabase_Impl) couponRepository.dataSource;
                    // Room's guard against running this blocking query inside a suspending
                    // transaction; the query runs synchronously on the current thread, and kind 28
                    // starts this branch on its own thread.
                    database.assertNotSuspendingTransaction();
                    Cursor cursor = DBUtil.query(database, ratingQuery, false, null);

                    try {
                        // Column indexes are looked up once by name and throw if a column is
                        // missing, so a schema mismatch fails here rather than inside the row
                        // loop.
                        int eanCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EanCode");
                        int eanCodeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EanCodeType");
                        int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "StartDate");
                        int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EndDate");
                        int shopIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ID_Shop");
                        int factorValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FactorValue");
                        int factorTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FactorType");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Title");
                        int overMoneyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "OverMoney");
                        int reusableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isReusable");
                        int countReusedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CountReused");
                        int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "couponSource");
                        int ratingPositiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingPositive");
                        int ratingNegativeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingNegative");
                        int ratingUserIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingUser");
                        int ratingChangedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingHasChanged");

                        // Capacity matches the row count; the loop turns each row into a Coupon.
                        ArrayList coupons = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {

                            Coupon coupon = new Coupon();
                            // Text columns keep SQL NULL as null instead of calling getString on a
                            // null value.
                            if (cursor.isNull(eanCodeIndex)) {
                                coupon.eanCode = null;
                            } else {
                                coupon.eanCode = cursor.getString(eanCodeIndex);
                            }
                            if (cursor.isNull(eanCodeTypeIndex)) {
                                coupon.eanCodeType = null;
                            } else {
                                coupon.eanCodeType = cursor.getString(eanCodeTypeIndex);
                            }
                            // A NULL date stays a null Long and is then passed to DateConverter; a
                            // stored 0 is read as a real timestamp, not as missing.
                            Long startTimestamp = cursor.isNull(startDateIndex) ? null : cursor.getLong(startDateIndex);
                            coupon.startDate = DateConverter.fromTimestamp(startTimestamp);
                            Long endTimestamp = cursor.isNull(endDateIndex) ? null : cursor.getLong(endDateIndex);
                            coupon.endDate = DateConverter.fromTimestamp(endTimestamp);
                            coupon.shopId = cursor.getInt(shopIdIndex);
                            coupon.factorValue = cursor.getDouble(factorValueIndex);
                            coupon.factorType = cursor.getInt(factorTypeIndex);
                            if (cursor.isNull(titleIndex)) {
                                coupon.title = null;
                            } else {
                                coupon.title = cursor.getString(titleIndex);
                            }
                            coupon.overMoney = cursor.getDouble(overMoneyIndex);
                            // Integer flags become booleans by comparing with zero: 1 gives true,
                            // 0 gives false, and any other non-zero value also gives true.
                            coupon.isReusable = cursor.getInt(reusableIndex) != 0;
                            coupon.countReused = cursor.getInt(countReusedIndex);
                            if (cursor.isNull(sourceIndex)) {
                                coupon.couponSource = null;
                            } else {
                                coupon.couponSource = cursor.getString(sourceIndex);
                            }
                            coupon.ratingPositive = cursor.getInt(ratingPositiveIndex);
                            coupon.ratingNegative = cursor.getInt(ratingNegativeIndex);
                            coupon.ratingUser = cursor.getInt(ratingUserIndex);
                            coupon.ratingHasChanged = cursor.getInt(ratingChangedIndex) != 0;
                            coupons.add(coupon);
                        }
                        // Cursor and query are released here on success and in the catch below on
                        // failure, which then rethrows the original throwable.
                        cursor.close();
                        ratingQuery.release();
                        changedCoupons = coupons;
                    } catch (Throwable throwable)
                    {
                        cursor.close();
                        ratingQuery.release();
                        throw throwable;
                    }

                    if (!changedCoupons.isEmpty()) {
                        // Each changed coupon is passed, one by one, to a ViewConsumer bound to
                        // the activity.
                        changedCoupons.forEach(new ViewConsumer(0, mainActivity));
                    }
                    else {
                        // Empty result: only a verbose log line is written.
                        Log.v("ECM TAG", "Coupon Rating ---> nichts zu tun");
                    }
                }
            }
            case 28 -> {
                MainActivityAction activityAction = (MainActivityAction) target;
                MainActivity mainActivity = activityAction.activity;

                // Runs kind 27 on a new thread for the activity behind this action; this branch
                // returns without waiting for it.
                new Thread(new TaskRunner(27, mainActivity)).start();
            }
            // Handles every kind not matched above and expects a MainActivityAction target.
            default -> {
                MainActivityAction activityAction = (MainActivityAction) target;
                MainActivity mainActivity = activityAction.activity;
                MainViewModel viewModel = mainActivity.viewModel;
                // Both preferences fall back to an empty string when unset.
                String uuid = PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("de.galrimex.ecm.userUUID", "");

                String secret = PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("prefPartnerSyncSecretKey", "");
                // An empty secret skips the sync thread, but the relation query below still runs.
                if (secret.length() != 0) {
                    // The secret's UTF-8 bytes are Base64 encoded before being handed to SyncTask.
                    String encodedSecret = Base64.encodeToString(secret.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                    // The sync thread runs alongside the query below; nothing here waits for it or
                    // reads its result.
                    new Thread(new SyncTask(uuid, encodedSecret, viewModel, 14)).start();
                }
                CouponDatabaseHolder couponDatabaseDao = (CouponDatabaseHolder) mainActivity.viewModel.shopCouponRepository.target;

                // Picks relations that are neither synced nor marked as paid by a partner.
                String query = "SELECT * FROM shop_coupon_relation WHERE isSynced=0 AND isPartnerPayed=0";
                RoomSQLiteQuery relationQuery = RoomSQLiteQuery.acquire(query, 0);
                RoomDatabase database = couponDatabaseDao.database;
                database.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(database, relationQuery, false, null);
                ArrayList unsyncedRelations;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ID");
                    int shopIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "SHOP_ID");
                    int couponCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "COUPON_CODE");
                    int cardIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CARD_ID");
                    int cashDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CASH_DATE");
                    int reusableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isReusable");
                    int partnerPayedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPartnerPayed");
                    int syncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSynced");
                    int mustDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mustDeleted");
                    // Same mapping as the coupon query: NULL text and dates stay null, and integer
                    // flags are compared with zero.
                    ArrayList relations = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ShopCouponRelation shopCouponRelation = new ShopCouponRelation();
                        shopCouponRelation.id = cursor.getLong(idIndex);
                        shopCouponRelation.shopId = cursor.getInt(shopIdIndex);
                        if (cursor.isNull(couponCodeIndex)) {
                            shopCouponRelation.couponCode = null;
                        } else {
                            shopCouponRelation.couponCode = cursor.getString(couponCodeIndex);
                        }
                        shopCouponRelation.cardId = cursor.getInt(cardIdIndex);
                        Long cashTimestamp = cursor.isNull(cashDateIndex) ? null : cursor.getLong(cashDateIndex);
                        shopCouponRelation.cashDate = DateConverter.fromTimestamp(cashTimestamp);
                        shopCouponRelation.isReusable = cursor.getInt(reusableIndex) != 0;
                        shopCouponRelation.isPartnerPayed = cursor.getInt(partnerPayedIndex) != 0;
                        shopCouponRelation.isSynced = cursor.getInt(syncedIndex) != 0;
                        shopCouponRelation.mustDeleted = cursor.getInt(mustDeletedIndex) != 0;
                        relations.add(shopCouponRelation);
                    }
                    // Released here on success and in the catch below on failure, which rethrows.
                    cursor.close();
                    relationQuery.release();
                    unsyncedRelations = relations;
                } catch (Throwable throwable)
                {
                    cursor.close();
                    relationQuery.release();
                    throw throwable;
                }

                // One Calendar is created here and shared by every consumer call below.
                Calendar calendar = Calendar.getInstance();
                if (!unsyncedRelations.isEmpty()) {
                    // Each unsynced relation goes to a CouponMatchConsumer built with the action,
                    // kind 0 and that shared calendar.
                    unsyncedRelations.forEach(new CouponMatchConsumer(activityAction, 0, calendar));
                } else {
                    Log.v("ECM TAG INSERT PARTNER SYNC", "nothing ToDo...");
                }
            }
        }
    }
}
