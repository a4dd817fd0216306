/*
 * Wires a FastAdapter event hook to a view, choosing the listener kind from the hook's type.
 */
package app.ecm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.listeners.EventHook;
import com.mikepenz.fastadapter.listeners.LongClickEventHook;
import com.mikepenz.fastadapter.listeners.TouchEventHook;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewEventBinder {
    /**
     * Installs a click, long-click or touch listener that carries both the hook and the holder.
     * Checks run in that order, and a hook of any other type attaches nothing. A null hook or view
     * fails the Kotlin null checks first.
     */
    public static final void bindViewEvent(final EventHook eventHook, final RecyclerView.ViewHolder viewHolder, View view) {
        Intrinsics.checkNotNullParameter(eventHook, "$this$attachToView");
        Intrinsics.checkNotNullParameter(view, "view");
        if (eventHook instanceof ClickEventHook) {
            view.setOnClickListener(new d4.a_2(eventHook, viewHolder));
        } else if (eventHook instanceof LongClickEventHook) {
            view.setOnLongClickListener(new d4.b_2(eventHook, viewHolder));
        } else if (eventHook instanceof TouchEventHook) {
            view.setOnTouchListener(new d4.c_2(eventHook, viewHolder));
        }
    }
}
