/*
 * Feeds LiveData updates into the cards screen. observerType 0 takes an Integer and stores it as
 * the fragment's sort mode. Any other type takes the card list, stores it, submits it to the
 * adapter and switches between the list and the empty view.
 */
package app.barcode.ui;

import androidx.lifecycle.Observer;

import de.galrimex.ecm.ui.cards.CardsFragment;

import app.coupon.Card;

import java.util.List;

public final class CardsObserver implements Observer {
    public final int observerType;
    public final CardsFragment fragment;

    public CardsObserver(CardsFragment fragment, int observerType) {
        this.observerType = observerType;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (observerType) {
            case 0:
                Integer sortMode = (Integer)object;
                fragment.sortMode = sortMode;
                return;
            default:
                List<Card> cards = (List<Card>)object;
                CardsFragment cardsFragment = fragment;
                // The fragment keeps the very list it submits, so in-place removals from
                // fragment.cards also change the adapter's current list.
                cardsFragment.cards = cards;
                cardsFragment.adapter.submitList(cards);
                // A null list would throw here. An empty one hides the list and shows the empty
                // view.
                if (cards.size() == 0) {
                    cardsFragment.recyclerView.setVisibility(8);
                    cardsFragment.binding.emptyView.setVisibility(0);
                } else {
                    cardsFragment.recyclerView.setVisibility(0);
                    cardsFragment.binding.emptyView.setVisibility(8);
                }
        }
    }
}
