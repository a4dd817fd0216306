package app.barcode.ui;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.galrimex.ecm.ui.cards.CardsFragment;

import app.ui.listeners.ClickDispatcher;
import app.coupon.Card;
import swipe.CouponsCallbackAlt;

import java.util.ArrayList;

/**
 * Removes a swiped card and then shows a bar with a click action and a FragmentAction of type 0.
 * The floating button is hidden with 8, which is View.GONE.
 */
public final class CardSwipeListener implements CouponsCallbackAlt {
    public final CardsFragment fragment;

    public CardSwipeListener(CardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemRemoved(int position) {
        ((FloatingActionButton) fragment.binding.fab).setVisibility(8);
        // The card and its position are saved before remove(). After the removal that position
        // points at a different card.
        fragment.deletedCard = (Card) fragment.adapter.d.f.get(position);
        fragment.deletedPosition = position;
        fragment.cards.remove(position);
        fragment.adapter.a.f(position, 1);
        F2.n_2 s = F2.n_2.f(fragment.V().findViewById(2131296691), 0);
        s.g(new ClickDispatcher(5, fragment));
        FragmentAction swipeAction = new FragmentAction(0, fragment);
        // The action list is created lazily before the first add.
        if (s.s == null) {
            s.s = new ArrayList<>();
        }
        s.s.add(swipeAction);
        s.h();
    }
}
