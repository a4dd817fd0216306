/*
 * Supplies the swipe buttons for one of three list screens. SwipeHelper receives the host activity
 * and the RecyclerView, and instantiateButtons appends one SwipeButton built from the screen's
 * context, a color and that screen's swipeListener.
 */
package app.barcode.ui;

import androidx.recyclerview.widget.RecyclerView;

import de.galrimex.ecm.R;
import de.galrimex.ecm.helpers.SwipeHelper;
import de.galrimex.ecm.ui.cards.CardsFragment;
import de.galrimex.ecm.ui.coupons.CouponsFragment;
import de.galrimex.ecm.ui.shops.ShopsFragment;

import de.galrimex.ecm.helpers.SwipeButton;

import java.util.ArrayList;

public final class ColorListProvider extends SwipeHelper {

    /**
     * Chooses the screen: 0 is cards, 1 is coupons and any other value is shops. The fragment must
     * be of the matching class, or the cast in instantiateButtons throws ClassCastException.
     */
    public final int type;
    public final androidx.fragment.app.Fragment fragment;

    public ColorListProvider(androidx.fragment.app.Fragment fragment, androidx.appcompat.app.AppCompatActivity host, RecyclerView recyclerView, int type) {
        super(host, recyclerView);
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void instantiateButtons(ArrayList list) {
        switch(type) {
            case 0:
                CardsFragment cardsFragment = (CardsFragment)fragment;
                // The cards screen takes the platform holo_red_light color, while the coupons and
                // shops screens take the app's ecm_danger color.
                list.add(new SwipeButton(cardsFragment.getContext(), cardsFragment.requireActivity().getColor(android.R.color.holo_red_light), cardsFragment.swipeListener));
                break;
            case 1:
                CouponsFragment couponsFragment = (CouponsFragment)fragment;
                list.add(new SwipeButton(couponsFragment.getContext(), couponsFragment.requireActivity().getColor(R.color.ecm_danger), couponsFragment.swipeListener));
                break;
            default:
                ShopsFragment shopsFragment = (ShopsFragment)fragment;
                list.add(new SwipeButton(shopsFragment.getContext(), shopsFragment.requireActivity().getColor(R.color.ecm_danger), shopsFragment.swipeListener));
        }
    }
}
