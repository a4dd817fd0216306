/*
 * Carries a shop id, shop name and card id for the navigation action to the coupon selection
 * screen. The constructor fills the public map, getArguments copies whatever keys are present into
 * a Bundle under the same names, and equals, hashCode and toString read the three values back
 * through the getters. The action id is the same resource id in every instance, so two objects
 * differ only by their arguments.
 */
package app.coupon2;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import de.galrimex.ecm.R;

import java.util.HashMap;

/**
 * Arguments for the home to coupon selection action, kept in a map and copied into a Bundle by
 * getArguments().
 */
public final class ActionHomeToCouponSelection implements NavDirections {
    /**
     * Keys are "shopID", "shopName" and "cardID". The map is public and mutable, so the getters
     * and getArguments see any later change made to it.
     */
    public final HashMap arguments = new HashMap();

    public ActionHomeToCouponSelection(String shopName, int shopID) {
        // shopID is stored before the null check, but a null shopName throws, so no instance with
        // a partly filled map leaves the constructor.
        this.arguments.put("shopID", Integer.valueOf(shopID));
        if (shopName != null) {
            this.arguments.put("shopName", shopName);
            // The constructor takes no card id, so cardID starts at -1 and stays -1 in the Bundle
            // unless the public map is changed.
            this.arguments.put("cardID", -1);
            return;
        }
        throw new IllegalArgumentException("Argument \"shopName\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final int getActionId() {
        return R.id.ActionNavHomeToCouponSelectionFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Each key is copied only when present. A value of another type put into the public map
        // makes its cast throw ClassCastException.
        if (this.arguments.containsKey("shopID")) {
            bundle.putInt("shopID", ((Integer) this.arguments.get("shopID")).intValue());
        }
        if (this.arguments.containsKey("shopName")) {
            bundle.putString("shopName", (String) this.arguments.get("shopName"));
        }
        if (this.arguments.containsKey("cardID")) {
            bundle.putInt("cardID", ((Integer) this.arguments.get("cardID")).intValue());
        }
        return bundle;
    }

    /**
     * These getters unbox the stored Integer, so a removed key gives NullPointerException.
     */
    public final int getCardID() {
        return ((Integer) this.arguments.get("cardID")).intValue();
    }

    public final int getShopID() {
        return ((Integer) this.arguments.get("shopID")).intValue();
    }

    public final String getShopName() {
        return (String) this.arguments.get("shopName");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionHomeToCouponSelection.class != obj.getClass()) {
            return false;
        }
        ActionHomeToCouponSelection other = (ActionHomeToCouponSelection) obj;
        // Two actions are equal when each key is present in both or absent in both and the values
        // match. The shop name is compared with equals, and a null name on one side only counts as
        // unequal.
        if (this.arguments.containsKey("shopID") != other.arguments.containsKey("shopID") || getShopID() != other.getShopID() || this.arguments.containsKey("shopName") != other.arguments.containsKey("shopName")) {
            return false;
        }
        if (getShopName() != null) {
            if (!getShopName().equals(other.getShopName())) {
                return false;
            }
        } else if (other.getShopName() != null) {
            return false;
        }
        return this.arguments.containsKey("cardID") == other.arguments.containsKey("cardID") && getCardID() == other.getCardID();
    }

    @Override
    public final int hashCode() {
        // Folds the three arguments and the action id with the factor 31. Example: shopID 2, null
        // name, cardID -1 gives (2+31)*31 = 1023, then 1023*31 = 31713, plus -1 = 31712, then
        // 31712*31 = 983072, plus the action id.
        return ((getCardID() + ((((getShopID() + 31) * 31) + (getShopName() != null ? getShopName().hashCode() : 0)) * 31)) * 31) + R.id.ActionNavHomeToCouponSelectionFragment;
    }

    @Override
    public final String toString() {
        // Prints the action id and all three arguments, for example {shopID=2, shopName=Shop,
        // cardID=-1}.
        return "ActionNavHomeToCouponSelectionFragment(actionId=" + R.id.ActionNavHomeToCouponSelectionFragment + "){shopID=" + getShopID() + ", shopName=" + getShopName() + ", cardID=" + getCardID() + "}";
    }
}
