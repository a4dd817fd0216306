// Stand-in for Material's BaseTransientBottomBar (com.google.android.material.snackbar); no job runs
// through it: the bar is never shown.
package app.ui.snackbar;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class BaseSnackbar {
    public final Context context;
    public final ViewGroup container;
    public int duration;
    public Target target;

    public BaseSnackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        this.context = context;
        this.container = new FrameLayout(context);
        this.container.addView(content);
    }

    public void addCallback(BaseTransientBottomBar.BaseCallback callback) {
    }

    public void show() {
    }

    public void dismiss(int event) {
    }
}
