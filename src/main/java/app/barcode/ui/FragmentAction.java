package app.barcode.ui;

/**
 * Pairs an action type with its fragment. CardSwipeListener creates it with type 0.
 */
public final class FragmentAction {

    public final int actionType;
    public final androidx.fragment.app.b_2 fragment;

    public FragmentAction(int actionType, androidx.fragment.app.b_2 fragment) {
        this.actionType = actionType;
        this.fragment = fragment;
    }
}
