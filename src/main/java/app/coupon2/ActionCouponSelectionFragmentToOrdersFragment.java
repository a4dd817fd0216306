/*
 * Packs the shop id, shop name and card id for the navigation action from coupon selection to
 * orders, storing them in a public string-keyed map. getArguments() turns the map into a Bundle
 * with matching keys, and equals, hashCode and toString read the same entries, so a key removed
 * from the map later makes its int getter throw when unboxing.
 */
package app.coupon2;

import android.os.Bundle;

import java.util.HashMap;

import de.galrimex.ecm.R;

/**
 * Carries shop id, shop name and card id. getActionId() returns a fixed id and getArguments() packs the three values
 * into a Bundle.
 */
public final class ActionCouponSelectionFragmentToOrdersFragment
    implements androidx.navigation.NavDirections
{

    public final HashMap values = new HashMap();

    /**
     * Only the name can be null, and it is checked after the shop id is already stored; the ints
     * are boxed into the map.
     */
    public ActionCouponSelectionFragmentToOrdersFragment(int shopID, int cardID, String shopName)
    {
        values.put("shopID", Integer.valueOf(shopID));
        if(shopName == null)
            throw new IllegalArgumentException("Argument \"shopName\" is marked as non-null but was passed a null value.");
        values.put("shopName", shopName);
        values.put("cardID", Integer.valueOf(cardID));
    }

    @Override
    public final int getActionId()
    {
        return R.id.action_couponSelectionFragment_to_ordersFragment;
    }

    @Override
    public final Bundle getArguments()
    {
        Bundle bundle = new Bundle();
        // Each entry is copied only when present; a key missing from the map is simply absent from
        // the Bundle.
        if(values.containsKey("shopID"))
        {
            int shopID = ((Integer)values.get("shopID")).intValue();
            bundle.putInt("shopID", shopID);
        }
        if(values.containsKey("shopName"))
        {
            String shopName = (String)values.get("shopName");
            bundle.putString("shopName", shopName);
        }
        if(values.containsKey("cardID"))
        {
            int cardID = ((Integer)values.get("cardID")).intValue();
            bundle.putInt("cardID", cardID);
        }
        return bundle;
    }

    public final int getCardID()
    {
        return (Integer)values.get("cardID");
    }

    public final int getShopID()
    {
        return (Integer)values.get("shopID");
    }

    public final String getShopName()
    {
        return (String)values.get("shopName");
    }

    /**
     * Checks key presence and then value for each of the three entries, in the same order in which
     * the map was filled.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null || getClass() != obj.getClass())
            return false;
        ActionCouponSelectionFragmentToOrdersFragment other = (ActionCouponSelectionFragmentToOrdersFragment)obj;
        if(values.containsKey("shopID") != other.values.containsKey("shopID"))
            return false;
        if(getShopID() != other.getShopID())
            return false;
        if(values.containsKey("shopName") != other.values.containsKey("shopName"))
            return false;
        if(getShopName() != null ? !getShopName().equals(other.getShopName()) : other.getShopName() != null)
            return false;
        if(values.containsKey("cardID") != other.values.containsKey("cardID"))
            return false;
        return getCardID() == other.getCardID();
    }

    @Override
    public final int hashCode()
    {
        // Example: shop id 1, name "A" (hash 65) and card id 2 give 1*31+1=32, then 32*31+65=1057,
        // then 1057*31+2=32769, and finally 32769*31 plus the action id.
        int result = 1;
        result = result * 31 + getShopID();
        result = result * 31 + (getShopName() == null ? 0 : getShopName().hashCode());
        result = result * 31 + getCardID();
        result = result * 31 + getActionId();
        return result;
    }

    @Override
    public final String toString()
    {
        // Appends the action id first, then each argument as name=value.
        return (new StringBuilder()).append("ActionCouponSelectionFragmentToOrdersFragment(actionId=").append(getActionId()).append("){").append("shopID=").append(getShopID()).append(", ").append("shopName=").append(getShopName()).append(", ").append("cardID=").append(getCardID()).append("}").toString();
    }
}
