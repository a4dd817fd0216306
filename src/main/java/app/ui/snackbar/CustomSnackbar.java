/*
 * Builds and drives a bottom bar on Material's BaseTransientBottomBar. make finds a parent view,
 * inflates a SnackbarContentLayout, and sets a message from resources and the given duration.
 * setAction fills the action button from another string resource and wraps the caller's listener
 * so the bar dismisses after it runs. The hasAction flag set there feeds updateDuration.
 * updateDuration turns the duration into an accessibility-aware timeout and stores it, under a
 * lock, in the SharedRequestHolder singleton keyed by the target field.
 */
package app.ui.snackbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.coupon.SharedRequestHolder;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import de.galrimex.ecm.R;

public final class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {
    /**
     * Two theme attribute ids; whether both resolve only decides which layout make inflates.
     */
    public static final int[] styleAttrs = {2130969662, 2130969664};

    public final AccessibilityManager accessibilityManager;

    /**
     * True only after setAction found non-empty action text; updateDuration then treats the bar as
     * interactive.
     */
    public boolean hasAction;

    public final Context context;

    /** The bar's layout (BaseTransientBottomBar's view); its first child is the content. */
    public final ViewGroup container;

    /** Only updateDuration reads it; the real bar keeps its SnackbarManager callback to itself. */
    public Target target;

    public CustomSnackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        super(context, parent, content, contentViewCallback);
        this.context = context;
        this.container = view;
        // Taken from the parent's context; updateDuration asks it about touch exploration and
        // recommended timeouts.
        this.accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService("accessibility");
    }


    /**
     * The view only starts the parent search; the message always comes from R.string.shortmsg, not
     * from the caller.
     */
    public static CustomSnackbar make(View view, int duration) {

        CharSequence text = view.getResources().getText(R.string.shortmsg);

        ViewGroup parentView = null;
        View currentView = view;
        // A CoordinatorLayout or the android.R.id.content frame stops the walk at once. Each other
        // FrameLayout overwrites the fallback, so if the root is reached, the outermost such frame
        // is used.
        do {

            if (currentView instanceof CoordinatorLayout) {
                parentView = (ViewGroup) currentView;
                break;
            } else if (currentView instanceof FrameLayout) {
                if (currentView.getId() == android
                        .R.id.content) {
                    parentView = (ViewGroup) currentView;
                    break;
                } else {
                    // Keep this frame as a fallback and look further up
                    parentView = (ViewGroup) currentView;
                }
            }
            ViewParent parent = currentView.getParent();
            currentView = parent instanceof View ? (View) parent : null;
        } while (currentView != null);
        // Only a hierarchy with no CoordinatorLayout or FrameLayout on the path reaches this
        // throw.
        if (parentView == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parentView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray styledAttributes = context.obtainStyledAttributes(styleAttrs);
        // -1 is the default for an unresolved attribute; if either is -1 the local
        // layout_custom_snackbar is inflated, otherwise mtrl_layout_snackbar_include.
        int firstStyle = styledAttributes.getResourceId(0, -1);
        int secondStyle = styledAttributes.getResourceId(1, -1);
        styledAttributes.recycle();
         SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate((firstStyle == -1 || secondStyle == -1) ?
                R.layout.layout_custom_snackbar : R.layout.mtrl_layout_snackbar_include, parentView, false);

        // The one inflated layout serves as both the content and the content view callback.
        CustomSnackbar snackbar = new CustomSnackbar(context, parentView, content, content);
        ((SnackbarContentLayout) snackbar.container.getChildAt(0)).getMessageView().setText(text);
        snackbar.setDuration(duration);
        return snackbar;
    }

    public final void setAction(View.OnClickListener onClickListener) {
        CharSequence text = this.context.getText(R.string.longmsg);
        Button actionView = ((SnackbarContentLayout) this.container.getChildAt(0)).getActionView();
        // Null or empty text hides the button (8 is GONE), drops any old listener and clears
        // hasAction; the passed listener is then not used.
        if (TextUtils.isEmpty(text)) {
            actionView.setVisibility(8);
            actionView.setOnClickListener(null);
            this.hasAction = false;
            return;
        }
        this.hasAction = true;
        actionView.setVisibility(0);
        actionView.setText(text);
        // Action 0 of ClickActionListener calls onClickListener and then dismiss(1).
        actionView.setOnClickListener(new ClickActionListener(this, 0, onClickListener));
    }


    /** Dismisses the bar, telling its callbacks the event (1: its action was clicked). */
    public final void dismiss(int event) {
        dispatchDismiss(event);
    }

    public final void updateDuration() {
        SharedRequestHolder holder = SharedRequestHolder.getInstance();
        int requestedDuration = getDuration();
        int timeout = -2;
        // -2, the indefinite length, skips all adjustment and is stored as is.
        if (requestedDuration != -2) {
            int sdkInt = Build.VERSION.SDK_INT;
            AccessibilityManager accessibilityManager = this.accessibilityManager;
            if (sdkInt >= 29) {

                // 3 = icons and text, 4 = interactive controls
                timeout =  PlatformApiCompat.getRecommendedTimeoutMillis(accessibilityManager, requestedDuration, 3 | (this.hasAction ? 4 : 0));

            } else {
                // Before API 29 there is no recommended timeout, so a bar with an action becomes
                // indefinite while touch exploration is on; for example, 2750 with an action turns
                // into -2.
                if (this.hasAction && accessibilityManager.isTouchExplorationEnabled()) {
                    requestedDuration = -2;
                }
                timeout = requestedDuration;
            }
        }
        Target target = this.target;
        // All holder fields are read and written only while holding holder.primary.
        synchronized (holder.primary) {
            // For the current entry, the new duration takes effect by removing its pending handler
            // messages and scheduling it again.
            if (holder.isCurrent(target)) {
                ((PendingTarget) holder.tertiary).duration = timeout;
                ((Handler) holder.secondary).removeCallbacksAndMessages((PendingTarget) holder.tertiary);
                holder.schedule((PendingTarget) holder.tertiary);
                return;
            }
            PendingTarget next = (PendingTarget) holder.quaternary;
            // An existing next entry for this same target is updated in place, so repeated calls
            // never queue the bar twice.
            if (next != null && next.targetRef.get() == target) {
                ((PendingTarget) holder.quaternary).duration = timeout;
            } else {
                holder.quaternary = new PendingTarget(timeout, target);
            }
            PendingTarget current = (PendingTarget) holder.tertiary;
            // If there is no current entry or dispatchCallback with 4 returns false, the current
            // slot is cleared and flushPending runs.
            if (current == null || !holder.dispatchCallback(current, 4)) {
                holder.tertiary = null;
                holder.flushPending();
            }
        }
    }
}
