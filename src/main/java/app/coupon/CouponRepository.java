/*
 * Serves several unrelated roles. The constructor picks the role and records it in kind, and the
 * five Object fields take a different meaning in each. Built from the database, it holds Room
 * adapters and loads order and shop rows by key in batches. Built with no arguments, it tracks one
 * picture request at a time on the main thread through startCapture, processImage and
 * onCaptureError, using dataSource as the set of awaited stage ids. Other constructors hold view
 * references, an HTTP request's parts for toRequest and toString, or providers that get() combines
 * into an EventScheduler.
 */
package app.coupon;

import app.tasks.CaptureTask;
import app.tasks.CapturedImage;
import app.tasks.ImageReaderProxy;
import app.tasks.Logger2;
import app.tasks.TaskRunner;

import app.ecm.BackgroundExecutors;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import app.ecm.Preconditions;
import okhttp3.RequestBody;
import androidx.room.util.StringUtil;
import androidx.camera.core.impl.utils.Threads;

import android.database.Cursor;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.core.ImageCaptureException;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.capture.RequestQueue;
import app.capture.ResultCallbacks;
import app.capture.RetryCounter;
import app.capture.TakePictureRequest;
import app.capture.TakePictureState;


import app.futures.FutureListener;

import kotlin.jvm.internal.Intrinsics;

import androidx.collection.ArrayMap;
import java.util.Set;
import androidx.collection.LongSparseArray;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.room.RoomSQLiteQuery;

import app.http.Headers;
import okhttp3.HttpUrl;

import de.galrimex.ecm.data.ECMDatabase_Impl;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.Pair;

import camera.quirks.SizeCodecHolder;
import app.di.Supplier;
import app.provider.ProviderSource;
import app.scheduling.EventScheduler;
import app.work.Clock;
import app.store.Storage;
import app.sync.Reporter;
import app.backend.Dispatcher;
import app.util.CollectionUtils;

public final class CouponRepository implements Supplier {
    /**
     * Only toString reads it: 4 prints the request form, and any other value falls back to
     * Object.toString.
     */
    public final int kind;
    /**
     * Depends on the role: the database, the root view, the set of stage ids still awaited, the
     * URL, or the executor provider.
     */
    public Object dataSource;
    /**
     * In the capture role this is the current TakePictureRequest, or null when none is in flight.
     * The database role keeps its insert adapter here.
     */
    public Object pendingRequest;
    /**
     * getAvailableImages reads it as an ImageReaderProxy. Other roles keep the update adapter, the
     * headers, or the SizeCodecHolder whose get() yields the Clock here.
     */
    public Object imageReader;
    public Object callback;
    public Object extra;

    public CouponRepository(ECMDatabase_Impl impl) {
        kind = 0;
        dataSource = impl;
        // CouponWriteTask reads the insert adapter from pendingRequest and the update adapter from
        // imageReader, so these slots must keep these objects.
        pendingRequest = new RowInsertAdapter(impl, 1);
        imageReader = new MultiEntityDeleteUpdateAdapter(impl, 2);
        callback = new DeleteQueryStatement(impl, 0);
        extra = new DeleteQueryStatement(impl, 1);
    }

    public CouponRepository(ConstraintLayout rootView, Button copyDiagnosticsButton, AutoCompleteTextView eventHistorySpinner, TextView selectAppButton, EditText triggerTagEditText, TextView previewHintText) {
        kind = 5;
        dataSource = rootView;
        pendingRequest = copyDiagnosticsButton;
        imageReader = eventHistorySpinner;
        callback = selectAppButton;
        extra = triggerTagEditText;
    }

    public CouponRepository() {
        // Capture role: starts with no awaited stages and no request. imageReader and callback are
        // not set here.
        this.kind = 1;
        this.dataSource = new HashSet();
        this.pendingRequest = null;
    }

    public CouponRepository(int kind) {
        // Sets only kind, so all five Object fields stay null.
        this.kind = kind;
    }

    public CouponRepository(final ProviderSource uiExecutor, final ProviderSource executor, final SizeCodecHolder schedulerFactory, final ProviderSource events, final ProviderSource timer) {
        this.kind = 6;
        this.dataSource = uiExecutor;
        this.pendingRequest = executor;
        this.imageReader = schedulerFactory;
        this.callback = events;
        this.extra = timer;
    }

    public CouponRepository(HttpUrl httpUrl, String method, Headers headers, RequestBody body, Map<Class<?>, Object> map) {
        this.kind = 4;
        // Only url and method are null-checked; headers and the tag map are stored as given.
        Intrinsics.checkNotNullParameter(httpUrl, "url");
        Intrinsics.checkNotNullParameter(method, "method");
        this.dataSource = httpUrl;
        this.pendingRequest = method;
        this.imageReader = headers;
        this.callback = map;
    }

    /**
     * Maps each coupon name key to a ShopCouponEntry read from order_table. Keys without a
     * matching row keep their current value.
     */
    public void fillCouponInfo(ArrayMap entries) {
        Set keySet = entries.keySet();
        if (!keySet.isEmpty()) {
            // SQLite limits the number of bound arguments, so large maps are loaded in batches of 999
            if (entries.size() > 999) {
                // Example: 2,500 keys run as batches of 999, 999 and 502. Each batch's results are
                // merged back into entries.
                ArrayMap batch = new ArrayMap(999);
                final int size = entries.size();
                final int batchSize = 999;
                int i = 0;
                int batchCount = 0;
                while (i < size) {
                    // Each full batch is filled by a recursive call, which takes the direct query
                    // path because it holds at most 999 keys.
                    batch.put(entries.keyAt(i), null);
                    i++;
                    if (++batchCount == batchSize) {
                        this.fillCouponInfo(batch);
                        entries.putAll((Map) batch);
                        batch.clear();
                        batchCount = 0;
                    }
                }
                if (batchCount > 0) {
                    this.fillCouponInfo(batch);
                    entries.putAll((Map) batch);
                }
                return;
            }
            StringBuilder builder = new StringBuilder();
            builder.append("SELECT `Order`,`ShopID`,`CouponName` FROM `order_table` WHERE `CouponName` IN (");
            int count = keySet.size();
            // Adds one ? per key, matching the count of arguments bound below.
            StringUtil.appendPlaceholders(builder, count);
            builder.append(")");
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), count);
            Iterator keys = keySet.iterator();
            int argIndex = 1;
            while (keys.hasNext()) {
                // Keys are bound in key-set iteration order starting at index 1; for an IN list
                // the order does not matter.
                String key = (String) keys.next();
                if (key == null) {
                    statement.bindNull(argIndex);
                } else {
                    statement.bindString(argIndex, key);
                }
                argIndex++;
            }
            Cursor cursor = DBUtil.query((ECMDatabase_Impl) this.dataSource, statement, false, null);
            try {
                // Only CouponName is looked up by name. Order, ShopID and CouponName are then read
                // by position 0, 1 and 2, matching the SELECT list.
                int columnIndex = CursorUtil.getColumnIndex(cursor, "CouponName");
                if (columnIndex == -1) {
                    // If the column is missing, the method returns without filling anything, and
                    // the finally still closes the cursor.
                    return;
                }
                while (cursor.moveToNext()) {
                    String couponName = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
                    // Skips rows whose name is null or was not requested. A later row with the
                    // same name replaces the entry from an earlier one.
                    if (couponName != null && entries.containsKey(couponName)) {
                        ShopCouponEntry entry = new ShopCouponEntry();
                        entry.order = cursor.getInt(0);
                        entry.shopId = cursor.getInt(1);
                        entry.couponName = cursor.isNull(2) ? null : cursor.getString(2);
                        entries.put(couponName, entry);
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    public void fillShopInfo(final LongSparseArray shops) {
        if (shops.size() == 0) {
            return;
        }
        // SQLite limits the number of bound arguments, so large maps are loaded in batches of 999
        if (shops.size() > 999) {
            LongSparseArray batch = new LongSparseArray(999);
            final int size = shops.size();
            final int batchSize = 999;
            int i = 0;
            int batchCount = 0;
            while (i < size) {
                // Batch results are copied back entry by entry into the caller's map after each
                // batch.
                batch.put(shops.keyAt(i), null);
                i++;
                if (++batchCount == batchSize) {
                    // Recursive call on at most 999 ids, so it runs the direct query.
                    this.fillShopInfo(batch);
                    final int size2 = batch.size();
                    for (int i2 = 0; i2 < size2; ++i2) {
                        // Copies every batch entry back, including ids that are still null because
                        // no shop row matched.
                        shops.put(batch.keyAt(i2), batch.valueAt(i2));
                    }
                    batch.clear();
                    batchCount = 0;
                }
            }
            if (batchCount > 0) {
                this.fillShopInfo(batch);
                final int size3 = batch.size();
                for (int i3 = 0; i3 < size3; ++i3) {
                    shops.put(batch.keyAt(i3), batch.valueAt(i3));
                }
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT `ID`,`Name`,`optNumber1`,`optNumber2`,`is_favorite` FROM `shop_table` WHERE `ID` IN (");
        int count = shops.size();
        StringUtil.appendPlaceholders(builder, count);
        builder.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), count);
        int argIndex = 1;
        for (int i4 = 0; i4 < shops.size(); ++i4) {
            // Keys are bound in the sparse array's ascending key order.
            statement.bindLong(argIndex, shops.keyAt(i4));
            ++argIndex;
        }
        Cursor cursor = DBUtil.query((ECMDatabase_Impl) this.dataSource, statement, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursor, "ID");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // ID is read as a long so it matches the requested keys. The stored shopId is
                // narrowed to int.
                final long id = cursor.getLong(columnIndex);
                if (shops.indexOfKey(id) < 0) {
                    continue;
                }
                ShopInfo shopInfo = new ShopInfo();
                shopInfo.shopId = cursor.getInt(0);
                shopInfo.name = cursor.isNull(1) ? null : cursor.getString(1);
                // optNumber1 and optNumber2 are stored as code and label, and a nonzero
                // is_favorite becomes selected.
                shopInfo.code = cursor.isNull(2) ? null : cursor.getString(2);
                shopInfo.label = cursor.isNull(3) ? null : cursor.getString(3);
                shopInfo.selected = (cursor.getInt(4) != 0);
                // Replaces the null placeholder for this id, so callers see a ShopInfo only for
                // ids found in shop_table.
                shops.put(id, shopInfo);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Computes pending.size() minus acquired under the proxy's lock, and startCapture requires the
     * result to be above 0. Example: 4 pending and 3 acquired gives 1, so one more capture may
     * start. Must run on the main thread after imageReader is set.
     */
    public final int getAvailableImages() {
        Threads.checkMainThread();
        Preconditions.checkState("The ImageReader is not initialized.", this.imageReader != null);
        ImageReaderProxy imageReaderProxy = (ImageReaderProxy)this.imageReader;
        Object lock = imageReaderProxy.lock;
        synchronized (lock) {
            return imageReaderProxy.pending.size() - imageReaderProxy.acquired;
        }
    }

    /**
     * Copies the URL, method, headers and tag map into a new SharedRequestHolder. The tag map goes
     * into a fresh LinkedHashMap, so changes to the holder's map do not touch this instance's map.
     */
    public final SharedRequestHolder toRequest() {
        SharedRequestHolder requestHolder = new SharedRequestHolder();
        requestHolder.quaternary = new LinkedHashMap<Class<?>, Object>();
        requestHolder.primary = (HttpUrl)this.dataSource;
        requestHolder.secondary = (String)this.pendingRequest;
        Map<Class<?>, Object> map = (Map<Class<?>, Object>)this.callback;
        requestHolder.quaternary = map.isEmpty() ? new LinkedHashMap<Class<?>, Object>() : new LinkedHashMap<Class<?>, Object>(map);
        requestHolder.tertiary = ((Headers)this.imageReader).copy();
        return requestHolder;
    }

    public final void processImage(final CapturedImage capturedImage) {
        try {
            Threads.checkMainThread();
            final TakePictureRequest takePictureRequest = (TakePictureRequest)this.pendingRequest;
            // An image that arrives with no request in flight is closed and dropped instead of
            // being delivered.
            if (takePictureRequest == null) {
                Logger2.log("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + capturedImage);
                capturedImage.close();
                return;
            }
            // The request's stageKey selects which capture-config tag holds this image's stage id.
            final int stageId = (int)capturedImage.getImageInfo().getCaptureConfig().tags.get(takePictureRequest.stageKey);
            final HashSet expectedStages = (HashSet)this.dataSource;
            // Each stage id is accepted once: it must still be in the awaited set and is removed
            // when it arrives, so a repeat fails this check.
            Preconditions.checkState("Received an unexpected stage id" + stageId, expectedStages.contains(stageId));
            expectedStages.remove(stageId);
            final ResultCallbacks resultCallbacks = (ResultCallbacks)this.callback;
            Objects.requireNonNull(resultCallbacks);
            resultCallbacks.onImage.accept(capturedImage);
            // When the last awaited stage arrives, the request is cleared, which frees
            // startCapture for the next one. Its completer is completed unless the state is
            // already closed.
            if (expectedStages.isEmpty()) {
                final TakePictureRequest finishedRequest = (TakePictureRequest)this.pendingRequest;
                this.pendingRequest = null;
                final TakePictureState state = finishedRequest.state;
                Threads.checkMainThread();
                if (!state.closed) {
                    state.completer.complete(null);
                }
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchecked, so checked exceptions from the callbacks
            // pass through unchanged.
            throw sneakyThrow(throwable);
        }
    }

    public final void startCapture(final TakePictureRequest takePictureRequest) {
        Threads.checkMainThread();
        // Fails before changing any state if no image slot is free or if a previous request still
        // awaits stages.
        Preconditions.checkState("Too many acquire images. Close image to be able to process next.", this.getAvailableImages() > 0);
        final TakePictureRequest previousRequest = (TakePictureRequest)this.pendingRequest;
        final HashSet expectedStages = (HashSet)this.dataSource;
        Preconditions.checkState("The previous request is not complete", previousRequest == null || expectedStages.isEmpty());
        this.pendingRequest = takePictureRequest;
        // processImage removes these ids one by one as images arrive.
        expectedStages.addAll(takePictureRequest.stageIds);
        final ResultCallbacks resultCallbacks = (ResultCallbacks)this.callback;
        Objects.requireNonNull(resultCallbacks);
        resultCallbacks.onRequest.accept(takePictureRequest);
        final CaptureTask captureTask = new CaptureTask(this, 1, takePictureRequest);
        final Executor scheduler = BackgroundExecutors.getScheduler();
        final ListenableFuture future = takePictureRequest.future;
        // Registers a FutureListener wrapping captureTask on the request's future;
        // ListenableFuture runs it on the background scheduler once the future is done.
        future.addListener(new FutureListener(future, 0, captureTask), scheduler);
    }

    public final void onCaptureError(final ImageCaptureException ex) {
        Threads.checkMainThread();
        // With no request in flight the error is ignored, and a closed state is also left
        // untouched.
        if (this.pendingRequest != null) {
            final TakePictureState state = ((TakePictureRequest)this.pendingRequest).state;
            Threads.checkMainThread();
            if (!state.closed) {
                final RetryCounter retryCounter = state.retryCounter;
                Threads.checkMainThread();
                final int count = retryCounter.count;
                boolean retry = false;
                // A positive retry count is decremented and the request is retried. At zero, a
                // TaskRunner carrying the error is run on the counter's executor instead. Example:
                // a count of 2 becomes 1 and retries; a count of 0 does not retry.
                if (count > 0) {
                    retry = true;
                    --retryCounter.count;
                }
                if (!retry) {
                    Threads.checkMainThread();
                    final TaskRunner taskRunner = new TaskRunner(retryCounter, ex);
                    retryCounter.executor.execute(taskRunner);
                }
                // In both cases the current attempt is reset and its completer failed, before any
                // retry is queued.
                state.reset();
                state.completer.fail(ex);
                if (retry) {
                    final RequestQueue requestQueue = state.requestQueue;
                    Objects.requireNonNull(requestQueue);
                    Threads.checkMainThread();
                    Logger2.log("TakePictureManager", "Add a new request for retrying.");
                    // The retry goes to the head of the queue, ahead of requests already waiting,
                    // before drain is called.
                    requestQueue.items.addFirst(retryCounter);
                    requestQueue.drain();
                }
            }
        }
    }

    /**
     * Resolves each provider at call time and builds a new EventScheduler from them, so each call
     * returns a fresh instance.
     */
    @Override
    public final Object get() {
        Executor executor = (Executor) ((ProviderSource) dataSource).get();
        Dispatcher dispatcher = (Dispatcher) ((ProviderSource) pendingRequest).get();
        Clock clock = (Clock) ((SizeCodecHolder) imageReader).get();
        Storage storage = (Storage) ((ProviderSource) callback).get();
        Reporter reporter = (Reporter) ((ProviderSource) extra).get();
        return new EventScheduler(executor, dispatcher, clock, storage, reporter);
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 4:
                StringBuilder sb = new StringBuilder("Request{method=");
                sb.append((String)pendingRequest);
                sb.append(", url=");
                sb.append((HttpUrl)dataSource);
                Headers headers = (Headers)imageReader;
                // Headers appear only when present, as name:value pairs separated by a comma and
                // space. Example: Request{method=GET, url=..., headers=[a:1, b:2]}.
                if (headers.size() != 0) {
                    sb.append(", headers=[");
                    int index = 0;
                    for (Object header : headers) {
                        int i = index + 1;
                        // index is negative only after int overflow, which is passed to
                        // CollectionUtils.throwIndexOverflow.
                        if (index < 0) {
                            CollectionUtils.throwIndexOverflow();
                        }
                        Pair pair = (Pair)header;
                        String name = (String)pair.getFirst();
                        String value = (String)pair.getSecond();
                        if (index > 0) {
                            sb.append(", ");
                        }
                        sb.append(name);
                        sb.append(':');
                        sb.append(value);
                        index = i;
                    }
                    sb.append(']');
                }
                Map map = (Map)callback;
                // Tags are printed only when the map is non-empty.
                if (!map.isEmpty()) {
                    sb.append(", tags=");
                    sb.append(map);
                }
                sb.append('}');
                String text = sb.toString();
                Intrinsics.checkNotNullExpressionValue(text, "StringBuilder().apply(builderAction).toString()");
                return text;
           default:
               return super.toString();
        }
    }

    // rethrows any exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
