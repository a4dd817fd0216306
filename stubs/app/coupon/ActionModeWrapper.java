// Stand-in for androidx.appcompat.view.SupportActionModeWrapper.CallbackWrapper (appcompat); no job runs through it.
package app.coupon;

import mode.ActionModeView;

public class ActionModeWrapper {
    public Object menus;
    public Object context;
    public Object callback;

    public ActionModeWrapper() {
    }

    /** As emoji2's MetadataRepo (TaskRunner kind 6). */
    public ActionModeWrapper(android.graphics.Typeface typeface, Object metadata) {
    }

    /**
     * Returns null, unlike CallbackWrapper, which returns a wrapped action mode.
     */
    public ActionModeView wrap(Object mode) {
        return null;
    }
}
