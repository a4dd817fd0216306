// Stand-in for Material's SnackbarManager.SnackbarRecord; no job runs through it.
package app.ui.snackbar;

import java.lang.ref.WeakReference;

public class PendingTarget extends F2.p_2 {
    public int duration;
    public WeakReference<Target> targetRef;

    public PendingTarget(int duration, Target target) {
        this.duration = duration;
        this.targetRef = new WeakReference<>(target);
    }
}
