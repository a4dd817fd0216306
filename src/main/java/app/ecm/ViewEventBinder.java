package app.ecm;

import android.view.View;

public abstract class ViewEventBinder {
    /**
     * Attaches one click, long-click or touch listener chosen by eventHook's type, passing it
     * eventHook and viewHolder. Other types leave view untouched. A new listener replaces any
     * earlier one of that kind.
     */
    public static final void bindViewEvent(final c4.a_2 eventHook, final U0.w0 viewHolder, View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventHook, "$this$attachToView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // The types are checked in order, so a hook of several of these types gets only the first
        // matching listener.
        if (eventHook instanceof Z3.a_2) {
            view.setOnClickListener(new d4.a_2(eventHook, viewHolder));
        } else if (eventHook instanceof Z3.b_2) {
            view.setOnLongClickListener(new d4.b_2(eventHook, viewHolder));
        } else if (eventHook instanceof Z3.c_2) {
            view.setOnTouchListener(new d4.c_2(eventHook, viewHolder));
        }
    }
}
