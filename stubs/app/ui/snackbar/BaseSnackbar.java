// Stand-in for Material's BaseTransientBottomBar (com.google.android.material.snackbar), whose internals the app
// copied: the bar is shown at the bottom of the parent the app picked, without animation or timeout; dismiss(event)
// takes it away and tells the callbacks, as the real bar does. The cards list's undo runs through it.
package app.ui.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseSnackbar {
    public final Context context;
    public final ViewGroup container;
    public int duration;
    public Target target;
    private final ViewGroup parent;
    private final List<BaseTransientBottomBar.BaseCallback> callbacks = new ArrayList<>();

    public BaseSnackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        this.context = context;
        this.parent = parent;
        this.container = new FrameLayout(context);
        this.container.addView(content);
    }

    public void addCallback(BaseTransientBottomBar.BaseCallback callback) {
        callbacks.add(callback);
    }

    public void show() {
        if (container.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            parent.addView(container, parent instanceof FrameLayout ? params : new ViewGroup.LayoutParams(params));
        }
    }

    @SuppressWarnings("unchecked")
    public void dismiss(int event) {
        if (container.getParent() != null) {
            parent.removeView(container);
            for (BaseTransientBottomBar.BaseCallback callback : new ArrayList<>(callbacks)) {
                callback.onDismissed(this, event);
            }
        }
    }
}
