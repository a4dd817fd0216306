/*
 * Reads the card selection screen's two arguments back out of a raw map with casts.
 */
package app.coupon2;

import java.util.HashMap;

/** Argument holder of the card selection screen, keyed "shopID" and "shopName"; the fragment fills the map. */
public final class CardSelectionFragmentArgs {
    public final HashMap arguments = new HashMap();

    public final int getShopId() {
        // If "shopID" is missing, unboxing the null value throws NullPointerException.
        return (Integer) arguments.get("shopID");
    }

    public final String getShopName() {
        return (String) arguments.get("shopName");
    }
}
