/*
 * Reacts to a card swiped out of the cards list. It hides the add button, removes the card from
 * the fragment's list and shows a snackbar, whose FragmentAction callback of type 0 brings the
 * button back when the bar is dismissed.
 */
package app.barcode.ui;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.cards.CardsFragment;

import app.ui.listeners.ClickDispatcher;
import app.coupon.Card;
import de.galrimex.ecm.helpers.SwipeListener;

import app.ui.snackbar.CustomSnackbar;

public final class CardSwipeListener implements SwipeListener {
    public final CardsFragment fragment;

    public CardSwipeListener(CardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemRemoved(int position) {
        fragment.binding.fab.setVisibility(8);
        // This is read before the removal below. CardsObserver hands the fragment's list to the
        // adapter, so after remove() this position would name the next card.
        fragment.selectedCard = (Card) fragment.adapter.getCurrentList().get(position);
        fragment.selectedPosition = position;
        fragment.cards.remove(position);
        // The list was changed in place and no new list was submitted, so the adapter is told
        // about the one removed row directly.
        fragment.adapter.notifyItemRangeRemoved(position, 1);
        CustomSnackbar snackbar = CustomSnackbar.make(fragment.requireActivity().findViewById(R.id.cards_snackbar_anchor), 0);
        snackbar.setAction(new ClickDispatcher(5, fragment));
        FragmentAction swipeAction = new FragmentAction(0, fragment);
        snackbar.addCallback(swipeAction);
        snackbar.show();
    }
}
