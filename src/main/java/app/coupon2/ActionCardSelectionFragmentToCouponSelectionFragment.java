/*
 * Carries the card selection screen's jump to coupon selection: the constructor fixes the three
 * arguments, getActionId names the navigation action and getArguments packs them into a Bundle,
 * and the navigation controller reads both when navigate receives this object.
 */
package app.coupon2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import de.galrimex.ecm.R;

/** Navigation to coupon selection (arguments in the order shopID, cardID, shopName), as ActionCouponSelectionFragmentToOrdersFragment carries them. */
public final class ActionCardSelectionFragmentToCouponSelectionFragment implements NavDirections {
    public final int shopID;
    public final int cardID;
    public final String shopName;

    public ActionCardSelectionFragmentToCouponSelectionFragment(int shopID, int cardID, String shopName) {
        // shopName is the only argument that can be null in Java, so it alone is checked; shopID
        // and cardID are plain ints.
        if (shopName == null) {
            throw new IllegalArgumentException("Argument \"shopName\" is marked as non-null but was passed a null value.");
        }
        this.shopID = shopID;
        this.cardID = cardID;
        this.shopName = shopName;
    }

    @Override
    public int getActionId() {
        return R.id.action_cardSelectionFragment_to_couponSelectionFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("shopID", shopID);
        bundle.putInt("cardID", cardID);
        bundle.putString("shopName", shopName);
        return bundle;
    }
}
