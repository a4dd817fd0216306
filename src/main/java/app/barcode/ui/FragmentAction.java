/*
 * Snackbar callback bound to a fragment; type 0 pairs with the swipe snackbar that
 * CardSwipeListener shows on the cards screen.
 */
package app.barcode.ui;

public final class FragmentAction extends com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback {

    public final int actionType;
    public final androidx.fragment.app.Fragment fragment;

    public FragmentAction(int actionType, androidx.fragment.app.Fragment fragment) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    // the bar is gone: the cards list shows its add button again
    @Override
    public void onDismissed(Object transientBottomBar, int event) {
        // The dismiss event is not checked, so this runs however the bar closed. Other action
        // types do nothing, and type 0 needs a CardsFragment.
        if (actionType == 0) {
            ((de.galrimex.ecm.ui.cards.CardsFragment) fragment).binding.fab.setVisibility(0);
        }
    }
}
