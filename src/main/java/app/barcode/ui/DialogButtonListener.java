/*
 * Handles a button in the cards screen's bottom sheet. It finds the main NavController through the
 * CardsFragment held by fragmentHolder, navigates to the add-card screen with a Bundle of
 * startOption and cardID, then dismisses the sheet. optionType 0 sends startOption 0, any other
 * value sends startOption 2, and both send cardID -1.
 */
package app.barcode.ui;

import android.os.Bundle;
import android.view.View;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.cards.CardsFragment;

import de.galrimex.ecm.helpers.FragmentHolder;

import java.util.HashMap;
import java.util.Map;

public final class DialogButtonListener implements View.OnClickListener {
    /**
     * Only 0 is told apart; every other value takes the default branch.
     */
    public final int optionType;
    public final FragmentHolder fragmentHolder;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public DialogButtonListener(FragmentHolder fragmentHolder, com.google.android.material.bottomsheet.BottomSheetDialog dialog, int optionType) {
        this.optionType = optionType;
        this.fragmentHolder = fragmentHolder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch(optionType) {
            case 0:
                androidx.navigation.NavController navController = androidx.navigation.Navigation.findNavController(((CardsFragment)fragmentHolder.fragment).requireActivity(), R.id.nav_host_fragment_activity_main);
                // The map is copied into the Bundle key by key. Both keys were just put, so each
                // containsKey check passes and the Bundle always holds both ints, under the key
                // names CardsAddFragmentArgs reads.
                Map<String, Integer> map = new HashMap();
                map.put("startOption", 0);
                map.put("cardID", -1);
                Bundle bundle = new Bundle();
                if(map.containsKey("startOption")) bundle.putInt("startOption", (int)map.get("startOption"));
                if(map.containsKey("cardID")) bundle.putInt("cardID", (int)map.get("cardID"));
                navController.navigate(R.id.action_nav_cards_to_cardsAddFragment, bundle, null);
                // The sheet is dismissed only after navigate() returns, so an exception from
                // navigation leaves it open.
                dialog.dismiss(); break;
            default:
                androidx.navigation.NavController navController2 = androidx.navigation.Navigation.findNavController(((CardsFragment)fragmentHolder.fragment).requireActivity(), R.id.nav_host_fragment_activity_main);
                Map<String, Integer> map2 = new HashMap();
                map2.put("startOption", 2);
                map2.put("cardID", -1);
                Bundle bundle2 = new Bundle();
                if(map2.containsKey("startOption")) bundle2.putInt("startOption", (int)map2.get("startOption"));
                if(map2.containsKey("cardID")) bundle2.putInt("cardID", (int)map2.get("cardID"));
                navController2.navigate(R.id.action_nav_cards_to_cardsAddFragment, bundle2, null);
                dialog.dismiss();
        }
    }
}
