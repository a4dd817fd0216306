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

/**
 * The meaning of each Object field depends on kind, which the constructor sets: 0 coupon database
 * access, 1 image capture, 4 HTTP request data, 5 a set of views, 6 a supplier of EventScheduler.
 * Use only the methods that match the instance's kind.
 */
public final class CouponRepository implements Supplier {
    public final int kind;
    public Object dataSource;
    public Object pendingRequest;
    public Object imageReader;
    public Object callback;
    public Object extra;

    /**
     * kind 0: dataSource is the database, pendingRequest the insert adapter, imageReader the
     * update adapter, callback and extra delete statements. CouponWriteTask casts pendingRequest
     * and imageReader accordingly.
     */
    public CouponRepository(ECMDatabase_Impl impl) {
        kind = 0;
        dataSource = impl;
        final int n1 = 1;
        final RowInsertAdapter insertAdapter = new RowInsertAdapter(impl, n1);
        pendingRequest = insertAdapter;
        final int n = 2;
        imageReader = new MultiEntityDeleteUpdateAdapter(impl, n);
        final int n2 = 0;
        callback = new DeleteQueryStatement(impl, n2);
        extra = new DeleteQueryStatement(impl, n1);
    }

    /**
     * kind 5 only holds the given views. No method here reads them.
     */
    public CouponRepository(ConstraintLayout rootView, Button copyDiagnosticsButton, AutoCompleteTextView eventHistorySpinner, TextView selectAppButton, EditText triggerTagEditText, TextView previewHintText) {
        kind = 5;
        dataSource = rootView;
        pendingRequest = copyDiagnosticsButton;
        imageReader = eventHistorySpinner;
        callback = selectAppButton;
        extra = triggerTagEditText;
    }

    /**
     * kind 1: dataSource holds the stage ids still expected for the current request, and a null
     * pendingRequest means no capture is in progress. imageReader and callback are not set here.
     * Both must be assigned before startCapture or processImage run.
     */
    public CouponRepository() {
        this.kind = 1;
        this.dataSource = new HashSet();
        this.pendingRequest = null;
    }

    /**
     * Every Object field starts as null.
     */
    public CouponRepository(int kind) {
        this.kind = kind;
    }

    /**
     * kind 6: these providers are read by get().
     */
    public CouponRepository(final ProviderSource uiExecutor, final ProviderSource executor, final SizeCodecHolder schedulerFactory, final ProviderSource events, final ProviderSource timer) {
        this.kind = 6;
        this.dataSource = uiExecutor;
        this.pendingRequest = executor;
        this.imageReader = schedulerFactory;
        this.callback = events;
        this.extra = timer;
    }

    /**
     * url and method must not be null. headers goes in imageReader and the tags map in callback,
     * which toRequest and toString read back.
     */
    public CouponRepository(HttpUrl httpUrl, String method, Headers headers, RequestBody body, Map<Class<?>, Object> map) {
        this.kind = 4;
        Intrinsics.checkNotNullParameter(httpUrl, "url");
        Intrinsics.checkNotNullParameter(method, "method");
        this.dataSource = httpUrl;
        this.pendingRequest = method;
        this.imageReader = headers;
        this.callback = map;
    }

    /**
     * Maps each coupon name key to a CouponOrderInfo read from order_table. Keys without a
     * matching row keep their current value.
     */
    public void fillCouponInfo(ArrayMap arraySet) {
        Set keySet = arraySet.keySet();
        Set keys = keySet;
        if (!keys.isEmpty()) {
            // SQLite limits the number of bound arguments, so large maps are loaded in batches of 999
            if (arraySet.size() > 999) {
                // Example: 2,500 keys run as batches of 999, 999 and 502. Each batch's results are
                // merged back into arraySet.
                ArrayMap hashMap = new ArrayMap(999);
                final int size = arraySet.size();
                final int n = 999;
                int i = 0;
                int n2 = 0;
                while (i < size) {
                    hashMap.put(arraySet.keyAt(i), null);
                    i++;
                    if (++n2 == n) {
                        this.fillCouponInfo(hashMap);
                        arraySet.putAll((Map) hashMap);
                        hashMap.clear();
                        n2 = 0;
                    }
                }
                // Handles the final partial batch. It is skipped when the size is an exact
                // multiple of 999.
                if (n2 > 0) {
                    this.fillCouponInfo(hashMap);
                    arraySet.putAll((Map) hashMap);
                }
                return;
            }
            StringBuilder builder = new StringBuilder();
            builder.append("SELECT `Order`,`ShopID`,`CouponName` FROM `order_table` WHERE `CouponName` IN (");
            int size2 = keys.size();
            // Writes one placeholder per key, so the count passed to acquire matches the number of
            // bound arguments.
            StringUtil.appendPlaceholders(builder, size2);
            builder.append(")");
            RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), size2);
            Iterator keyIterator = keySet.iterator();
            // SQLite bind indices start at 1.
            int n3 = 1;
            while (keyIterator.hasNext()) {
                String next = (String) keyIterator.next();
                // A NULL inside IN never matches, so a null key never receives a value.
                if (next == null) {
                    acquire.bindNull(n3);
                } else {
                    acquire.bindString(n3, next);
                }
                n3++;
            }
            Cursor query = DBUtil.query((ECMDatabase_Impl) this.dataSource, acquire, false, null);
            try {
                int columnIndex = CursorUtil.getColumnIndex(query, "CouponName");
                // If the column is missing, nothing is filled in. The finally block still closes
                // the cursor.
                if (columnIndex == -1) {
                    return;
                }
                while (query.moveToNext()) {
                    String string = query.isNull(columnIndex) ? null : query.getString(columnIndex);
                    // Only requested names are written. Columns 0 to 2 are read by position and
                    // must follow the SELECT list order.
                    if (string != null && arraySet.containsKey(string)) {
                        ShopCouponEntry couponOrderInfo = new ShopCouponEntry();
                        couponOrderInfo.order = query.getInt(0);
                        couponOrderInfo.shopId = query.getInt(1);
                        couponOrderInfo.couponName = query.isNull(2) ? null : query.getString(2);
                        arraySet.put(string, couponOrderInfo);
                    }
                }
            } finally {
                query.close();
            }
        }
    }

    /**
     * Same as fillCouponInfo, but it maps shop ids to ShopInfo from shop_table. Ids without a shop
     * row keep a null value.
     */
    public void fillShopInfo(final LongSparseArray longMap) {
        if (longMap.size() == 0) {
            return;
        }
        // SQLite limits the number of bound arguments, so large maps are loaded in batches of 999
        if (longMap.size() > 999) {
            LongSparseArray longMap2 = new LongSparseArray(999);
            final int size = longMap.size();
            final int n = 999;
            int i = 0;
            int n2 = 0;
            while (i < size) {
                // LongMap results are copied back entry by entry into the caller's map after each
                // batch.
                longMap2.put(longMap.keyAt(i), null);
                i++;
                if (++n2 == n) {
                    this.fillShopInfo(longMap2);
                    final int size2 = longMap2.size();
                    for (int i2 = 0; i2 < size2; ++i2) {
                        longMap.put(longMap2.keyAt(i2), longMap2.valueAt(i2));
                    }
                    longMap2.clear();
                    n2 = 0;
                }
            }
            if (n2 > 0) {
                this.fillShopInfo(longMap2);
                final int size3 = longMap2.size();
                for (int i3 = 0; i3 < size3; ++i3) {
                    longMap.put(longMap2.keyAt(i3), longMap2.valueAt(i3));
                }
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT `ID`,`Name`,`optNumber1`,`optNumber2`,`is_favorite` FROM `shop_table` WHERE `ID` IN (");
        int size4 = longMap.size();
        StringUtil.appendPlaceholders(builder, size4);
        builder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), size4);
        int n3 = 1;
        for (int i4 = 0; i4 < longMap.size(); ++i4) {
            acquire.bindLong(n3, longMap.keyAt(i4));
            ++n3;
        }
        Cursor query = DBUtil.query((ECMDatabase_Impl) this.dataSource, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(query, "ID");
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                // ID is read as a long so it matches the LongMap keys. The stored shopId is
                // narrowed to int.
                final long long1 = query.getLong(columnIndex);
                // Rows whose id was not requested are ignored.
                if (longMap.indexOfKey(long1) < 0) {
                    continue;
                }
                ShopInfo shopInfo = new ShopInfo();
                shopInfo.shopId = query.getInt(0);
                shopInfo.name = query.isNull(1) ? null : query.getString(1);
                shopInfo.code = query.isNull(2) ? null : query.getString(2);
                shopInfo.label = query.isNull(3) ? null : query.getString(3);
                shopInfo.selected = (query.getInt(4) != 0);
                longMap.put(long1, shopInfo);
            }
        } finally {
            query.close();
        }
    }

    /**
     * Main thread only. Returns pending images minus acquired ones, read under the proxy's lock so
     * the two values belong together.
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
     * The tags map is copied into a new LinkedHashMap, so changing the holder's tags leaves this
     * request's map untouched.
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

    /**
     * Main thread only. Without a pending request the image is closed so the reader gets the slot
     * back. Each stage id must still be expected and is removed on arrival, so a repeated stage
     * fails the check.
     */
    public final void processImage(final CapturedImage capturedImage) {
        try {
            Threads.checkMainThread();
            final TakePictureRequest takePictureRequest = (TakePictureRequest)this.pendingRequest;
            if (takePictureRequest == null) {
                Logger2.log("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + capturedImage);
                capturedImage.close();
                return;
            }
            final int intValue = (int)capturedImage.getImageInfo().getCaptureConfig().tags.get(((TakePictureRequest)this.pendingRequest).stageKey);
            final HashSet hashSet = (HashSet)this.dataSource;
            Preconditions.checkState("Received an unexpected stage id" + intValue, hashSet.contains(intValue));
            hashSet.remove(intValue);
            final ResultCallbacks resultCallbacks = (ResultCallbacks)this.callback;
            Objects.requireNonNull(resultCallbacks);
            resultCallbacks.onImage.accept(capturedImage);
            // After the last expected stage, pendingRequest is cleared before completion, so
            // startCapture accepts the next request. The completer is skipped if the state is
            // already closed.
            if (hashSet.isEmpty()) {
                final TakePictureRequest takePictureRequest2 = (TakePictureRequest)this.pendingRequest;
                this.pendingRequest = null;
                final TakePictureState state = takePictureRequest2.state;
                Threads.checkMainThread();
                if (!state.closed) {
                    state.completer.complete(null);
                }
            }
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Main thread only. Requires at least one free image and either no previous request or no
     * outstanding stages. Stage ids are recorded before callbacks run so arriving images can be
     * matched. captureTask runs on the scheduler once the request's future finishes.
     */
    public final void startCapture(final TakePictureRequest takePictureRequest) {
        Threads.checkMainThread();
        Preconditions.checkState("Too many acquire images. Close image to be able to process next.", this.getAvailableImages() > 0);
        final TakePictureRequest takePictureRequest2 = (TakePictureRequest)this.pendingRequest;
        final HashSet hashSet = (HashSet)this.dataSource;
        Preconditions.checkState("The previous request is not complete", takePictureRequest2 == null || hashSet.isEmpty());
        this.pendingRequest = takePictureRequest;
        hashSet.addAll(takePictureRequest.stageIds);
        final ResultCallbacks resultCallbacks = (ResultCallbacks)this.callback;
        Objects.requireNonNull(resultCallbacks);
        resultCallbacks.onRequest.accept(takePictureRequest);
        final CaptureTask captureTask = new CaptureTask(this, 1, takePictureRequest);
        final Executor scheduler = BackgroundExecutors.getScheduler();
        final ListenableFuture future = takePictureRequest.future;
        future.addListener(new FutureListener(future, 0, captureTask), scheduler);
    }

    /**
     * Main thread only. Nothing happens without a pending request or when its state is closed.
     * With retries left, the count drops by one and the request goes to the front of the queue.
     * Otherwise TaskRunner reports the error on the retry counter's executor. In both cases the
     * state is reset and the completer failed first.
     */
    public final void onCaptureError(final ImageCaptureException ex) {
        Threads.checkMainThread();
        if (this.pendingRequest != null) {
            final TakePictureState state = ((TakePictureRequest)this.pendingRequest).state;
            Threads.checkMainThread();
            if (!state.closed) {
                final RetryCounter retryCounter = state.retryCounter;
                Threads.checkMainThread();
                final int count = retryCounter.count;
                boolean b = false;
                if (count > 0) {
                    b = true;
                    --retryCounter.count;
                }
                if (!b) {
                    Threads.checkMainThread();
                    final TaskRunner taskRunner = new TaskRunner(retryCounter, ex);
                    retryCounter.executor.execute(taskRunner);
                }
                state.reset();
                state.completer.fail(ex);
                if (b) {
                    final RequestQueue requestQueue = state.requestQueue;
                    Objects.requireNonNull(requestQueue);
                    Threads.checkMainThread();
                    Logger2.log("TakePictureManager", "Add a new request for retrying.");
                    requestQueue.items.addFirst(retryCounter);
                    requestQueue.drain();
                }
            }
        }
    }

    /**
     * kind 6: builds a new EventScheduler from the current provider values on every call.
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

    /**
     * kind 4 prints e.g. "Request{method=GET, url=…, headers=[Accept:text/plain]}". Headers and
     * tags appear only when non-empty.
     */
    @Override
    public final String toString() {
        switch (kind) {
            case 4:
                StringBuilder sb = new StringBuilder("Request{method=");
                sb.append((String)pendingRequest);
                sb.append(", url=");
                sb.append((HttpUrl)dataSource);
                Headers headers = (Headers)imageReader;
                if (headers.size() != 0) {
                    sb.append(", headers=[");
                    int index = 0;
                    for (Object next : headers) {
                        int i = index + 1;
                        // Guards against the int index wrapping negative on a huge header list.
                        if (index < 0) {
                            CollectionUtils.throwIndexOverflow();
                        }
                        Pair pair = (Pair)next;
                        String str = (String)pair.getFirst();
                        String str2 = (String)pair.getSecond();
                        if (index > 0) {
                            sb.append(", ");
                        }
                        sb.append(str);
                        sb.append(':');
                        sb.append(str2);
                        index = i;
                    }
                    sb.append(']');
                }
                Map map = (Map)callback;
                if (!map.isEmpty()) {
                    sb.append(", tags=");
                    sb.append(map);
                }
                sb.append('}');
                String sb2 = sb.toString();
                Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder().apply(builderAction).toString()");
                return sb2;
           // Every kind other than 4 uses the default Object text.
           default:
               return super.toString();
        }
    }

    // rethrows any exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
