/*
 * Holds four untyped slots that callers fill and read in different roles, chosen by the
 * constructor used. The roles are: a database and adapters for the Room tasks; URL, method,
 * headers and tags for an OkHttp request; four properties for build(); four providers for get(); a
 * lock, a handler and current and pending records for timed callbacks; or two commands and a
 * ViewPager2 for page actions. Each method casts the slots to the types its role needs, so a
 * holder filled for another role makes it throw ClassCastException or NullPointerException.
 */
package app.coupon;

import app.tasks.IteratorHelper;
import q0.L_2;
import C.P_2;
import V1.Q4_2;
import okhttp3.RequestBody;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class SharedRequestHolder implements u1.b_2 {
    /**
     * This is the shared holder returned by getInstance, created on first use with kind 2.
     */
    public static SharedRequestHolder instance;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    /** The request body setMethod was given (kind 3). */
    public RequestBody body;

    // The kind selects which of the fields get initial values
    public SharedRequestHolder(int kind) {
        // Kind 3 prepares a request with an empty tag map, method GET and a header builder,
        // leaving primary null until setUrl. Kind 4 fills all four slots with empty collections.
        // Any other kind puts a lock object in primary and a main-looper Handler in secondary,
        // leaving the record slots null.
        switch (kind) {
            case 3:
                this.quaternary = new LinkedHashMap<>();
                this.secondary = "GET";
                this.tertiary = new P_2();
                return;
            case 4:
                this.primary = new androidx.collection.ArrayMap(0);
                this.secondary = new SparseArray<>();
                this.tertiary = new androidx.collection.LongSparseArray();
                this.quaternary = new androidx.collection.ArrayMap(0);
                return;
            default:
                this.primary = new Object();
                this.secondary = new Handler(Looper.getMainLooper(), new F2.o_2(0, this));
                return;
        }
    }

    /**
     * Stores the four values as given, without checks; each method checks or casts them when it
     * runs.
     */
    public SharedRequestHolder(Object primary, Object secondary, Object tertiary, Object quaternary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    /**
     * All slots start null, and build() then reports every one that is still unset.
     */
    public SharedRequestHolder() {}

    public static SharedRequestHolder getInstance() {
        // Kind 2 takes the default branch, so the shared holder is set up for the callback
        // methods.
        if (instance == null) {
            instance = new SharedRequestHolder(2);
        }
        return instance;
    }

    public C.e_2 build() {
        // Names of unset properties are appended, each with a leading space. For example, a null
        // primary and tertiary give Missing required properties: surface surfaceGroupId.
        String missing = "";
        if (this.primary == null) {
            missing = " surface";
        }
        if (this.secondary == null) {
            missing = missing.concat(" sharedSurfaces");
        }
        if (this.tertiary == null) {
            missing = IteratorHelper.appendPart(missing, " surfaceGroupId");
        }
        if (this.quaternary == null) {
            missing = IteratorHelper.appendPart(missing, " dynamicRange");
        }
        // An empty string means all four slots were set, so the casts below apply.
        if (missing.isEmpty()) {
            return new C.e_2((androidx.camera.core.impl.DeferrableSurface) this.primary, (List) this.secondary, (Integer) this.tertiary, (androidx.camera.core.DynamicRange) this.quaternary);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    public i buildRequest() {
        i request;
        okhttp3.HttpUrl url = (okhttp3.HttpUrl) this.primary;
        // The URL is required, while method and headers fall back to the kind 3 defaults: GET and
        // an empty builder.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        String method = (String) this.secondary;
        okhttp3.Headers headers = ((P_2) this.tertiary).b();
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.quaternary;
        byte[] bytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(linkedHashMap, "<this>");
        // An empty tag map becomes the shared empty map. Otherwise the map is copied and wrapped
        // read-only, so later changes to the holder's map do not reach the built request.
        if (linkedHashMap.isEmpty()) {
            request = new i(url, method, headers, null, kotlin.collections.MapsKt.emptyMap());
        } else {
            Map unmodifiableMap = Collections.unmodifiableMap(new LinkedHashMap(linkedHashMap));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(unmodifiableMap, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
            request = new i(url, method, headers, null, unmodifiableMap);
        }
        return request;
    }

    public boolean dispatchCallback(F2.p_2 record, int event) {
        // A null from record.a means the callback is gone, and no message is sent.
        F2.h_2 callback = (F2.h_2) record.a.get();
        if (callback == null) {
            return false;
        }
        ((Handler) this.secondary).removeCallbacksAndMessages(record);
        Handler handler = F2.k_2.y;
        // The message has what 1, the event in arg1 and callback.a as its object.
        handler.sendMessage(handler.obtainMessage(1, event, 0, callback.a));
        return true;
    }

    public void addHeader(String name, String value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        // Needs the header builder from kind 3 in tertiary. The name and value go through Q4_2.a
        // and Q4_2.b before the builder's e and a are called.
        P_2 builder = (P_2) this.tertiary;
        builder.getClass();
        Q4_2.a(name);
        Q4_2.b(value, name);
        builder.e(name);
        builder.a(name, value);
    }

    public boolean isCurrent(F2.h_2 callback) {
        F2.p_2 record = (F2.p_2) this.tertiary;
        // Compares by identity, and returns false while no record is current.
        return record != null && callback != null && record.a.get() == callback;
    }

    public void setMethod(String method, RequestBody body) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(method, "method");
        // An empty method is rejected, and any other name is stored as given, without changing its
        // case.
        if (method.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        // These five methods are rejected without a body.
        if (body == null && (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT"))) {
            throw new IllegalArgumentException(IteratorHelper.buildMessage("method ", method, " must have a request body."));
        }
        // The method replaces the GET default set by kind 3.
        this.secondary = method;
        this.body = body;
    }

    @Override
    public Object get() {
        // Each slot's get is called anew on every call, so each call builds a new y1.h_2 from the
        // four provider results.
        return new y1.h_2((Executor) ((w4.a_2) this.primary).get(), (z1.d_2) ((w4.a_2) this.secondary).get(), (y1.c_2) ((s1.p_2) this.tertiary).get(), (A1.b_2) ((w4.a_2) this.quaternary).get());
    }

    public void pause(F2.h_2 callback) {
        // primary is the lock, so this needs the default kind; a null primary makes synchronized
        // throw NullPointerException.
        synchronized (this.primary) {
            if (isCurrent(callback)) {
                F2.p_2 record = (F2.p_2) this.tertiary;
                // The c flag makes pause idempotent, because a second pause finds it already set
                // and does nothing.
                if (!record.c) {
                    record.c = true;
                    ((Handler) this.secondary).removeCallbacksAndMessages(record);
                }
            }
        }
    }

    public void resume(F2.h_2 callback) {
        synchronized (this.primary) {
            if (isCurrent(callback)) {
                F2.p_2 record = (F2.p_2) this.tertiary;
                // Only a paused record is rescheduled, and it starts a full new delay rather than
                // the time that remained.
                if (record.c) {
                    record.c = false;
                    schedule(record);
                }
            }
        }
    }

    public void schedule(F2.p_2 record) {
        int delay = record.b;
        // -2 is never timed out; other non-positive values map to the two default delays
        if (delay == -2) {
            return;
        }
        // For example, -1 gives 1500 ms, 0 or -5 give 2750 ms, and 4000 stays 4000 ms.
        if (delay <= 0) {
            delay = delay == -1 ? 1500 : 2750;
        }
        Handler handler = (Handler) this.secondary;
        // Earlier messages for the record are removed first, so at most one delayed message per
        // record is pending from this method.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), delay);
    }

    public void flushPending() {
        // quaternary holds the pending record and tertiary the current one, and promoting the
        // pending record clears its slot.
        F2.p_2 record = (F2.p_2) this.quaternary;
        if (record != null) {
            this.tertiary = record;
            this.quaternary = null;
            F2.h_2 callback = (F2.h_2) record.a.get();
            if (callback != null) {
                Handler handler = F2.k_2.y;
                handler.sendMessage(handler.obtainMessage(0, callback.a));
            } else {
                // If the pending callback is already gone, nothing becomes current.
                this.tertiary = null;
            }
        }
    }

    public void registerAccessibilityActions() {
        // The four page action ids are passed to L_2.j and L_2.h before the checks below, so this
        // happens even when no action is added afterwards.
        ViewPager2 viewPager2 = (ViewPager2) this.quaternary;
        int previousActionId = android.R.id.accessibilityActionPageLeft;
        L_2.j(viewPager2, android.R.id.accessibilityActionPageLeft);
        L_2.h(viewPager2, 0);
        L_2.j(viewPager2, android.R.id.accessibilityActionPageRight);
        L_2.h(viewPager2, 0);
        L_2.j(viewPager2, android.R.id.accessibilityActionPageUp);
        L_2.h(viewPager2, 0);
        L_2.j(viewPager2, android.R.id.accessibilityActionPageDown);
        L_2.h(viewPager2, 0);
        // No actions are added when there is no adapter, when there are zero items, or when user
        // input is disabled.
        if (viewPager2.getAdapter() == null) {
            return;
        }
        int itemCount = viewPager2.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        if (!viewPager2.isUserInputEnabled()) {
            return;
        }
        androidx.core.view.accessibility.AccessibilityViewCommand forwardCommand = (androidx.core.view.accessibility.AccessibilityViewCommand) this.primary;
        androidx.core.view.accessibility.AccessibilityViewCommand backwardCommand = (androidx.core.view.accessibility.AccessibilityViewCommand) this.secondary;
        // Orientation 0 uses the left and right page actions, and any other orientation uses up
        // and down.
        if (viewPager2.getOrientation() == 0) {
            // In right-to-left layouts the left/right page actions swap
            boolean isRtl = viewPager2.getLayoutDirection() == 1;
            int nextActionId = isRtl ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
            if (isRtl) {
                previousActionId = android.R.id.accessibilityActionPageRight;
            }
            // Forward is offered only before the last item and backward only after the first. With
            // 3 items and current item 0, only forward is added.
            if (viewPager2.getCurrentItem() < itemCount - 1) {
                L_2.k(viewPager2, new r0.d_2(null, nextActionId), forwardCommand);
            }
            if (viewPager2.getCurrentItem() > 0) {
                L_2.k(viewPager2, new r0.d_2(null, previousActionId), backwardCommand);
                return;
            }
            return;
        }
        if (viewPager2.getCurrentItem() < itemCount - 1) {
            L_2.k(viewPager2, new r0.d_2(null, android.R.id.accessibilityActionPageDown), forwardCommand);
        }
        if (viewPager2.getCurrentItem() > 0) {
            L_2.k(viewPager2, new r0.d_2(null, android.R.id.accessibilityActionPageUp), backwardCommand);
        }
    }

    public void setUrl(String url) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        // WebSocket schemes are rewritten to their HTTP counterparts
        if (kotlin.text.StringsKt.startsWith(url, "ws:", true)) {
            String rest = url.substring(3);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
            url = kotlin.jvm.internal.Intrinsics.stringPlus("http:", rest);
        } else if (kotlin.text.StringsKt.startsWith(url, "wss:", true)) {
            String rest = url.substring(4);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
            url = kotlin.jvm.internal.Intrinsics.stringPlus("https:", rest);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "<this>");
        Z4.k_2 builder = new Z4.k_2();
        builder.c(null, url);
        // The built URL replaces primary, which buildRequest then reads as an HttpUrl.
        this.primary = builder.a();
    }
}
