/*
 * Carries the orders screen's jump back to coupon selection and packs the same three bundle keys
 * as the card selection direction, so the receiving screen reads both directions alike.
 */
package app.coupon2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import de.galrimex.ecm.R;

/** Navigation to coupon selection (arguments in the order cardID, shopID, shopName), as ActionCouponSelectionFragmentToOrdersFragment carries them. */
public final class ActionOrdersFragmentToCouponSelectionFragment implements NavDirections {
    public final int shopID;
    public final int cardID;
    public final String shopName;

    /**
     * The parameters take cardID first, unlike the card selection direction; swapping two ints
     * compiles silently, so callers must keep this order.
     */
    public ActionOrdersFragmentToCouponSelectionFragment(int cardID, int shopID, String shopName) {
        if (shopName == null) {
            throw new IllegalArgumentException("Argument \"shopName\" is marked as non-null but was passed a null value.");
        }
        this.shopID = shopID;
        this.cardID = cardID;
        this.shopName = shopName;
    }

    @Override
    public int getActionId() {
        return R.id.action_ordersFragment_to_couponSelectionFragment;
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
