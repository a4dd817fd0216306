/*
 * Packs the coupon array, shop name, shop id and card id for the navigation action from coupon
 * selection to printing. The constructor takes the ints first but stores the array and name first,
 * checking each for null. getArguments() copies whatever keys are in the public map into a Bundle
 * with the same names. equals, hashCode and toString read the same map through the getters, so
 * unboxing in a getter throws if an int key has been removed.
 */
package app.coupon2;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;

import de.galrimex.ecm.R;

/**
 * Carries the coupon list, shop name, shop id and card id. getActionId() returns a fixed id and getArguments() packs
 * the four values into a Bundle.
 */
public final class ActionCouponSelectionFragmentToPrintFragment
    implements androidx.navigation.NavDirections
{

    public final HashMap values = new HashMap();

    /**
     * Throws IllegalArgumentException for a null array before storing anything, or for a null name
     * once the array is already in the map.
     */
    public ActionCouponSelectionFragmentToPrintFragment(int shopID, int cardID, String shopName, String couponList[])
    {
        if(couponList == null)
        {
            throw new IllegalArgumentException("Argument \"couponList\" is marked as non-null but was passed a null value.");
        } else
        {
            // The caller's array is stored as is, so changing it later changes what getArguments() puts in
            // the bundle.
            values.put("couponList", couponList);
            if(shopName == null)
                throw new IllegalArgumentException("Argument \"shopName\" is marked as non-null but was passed a null value.");
            values.put("shopName", shopName);
            values.put("shopID", Integer.valueOf(shopID));
            values.put("cardID", Integer.valueOf(cardID));
        }
    }

    @Override
    public final int getActionId()
    {
        return R.id.action_couponSelectionFragment_to_printFragment;
    }

    @Override
    public final Bundle getArguments()
    {
        Bundle bundle = new Bundle();
        // Entries are copied in the same order in which they were stored, each only when its key
        // is present.
        if(values.containsKey("couponList"))
        {
            String couponList[] = (String[])values.get("couponList");
            bundle.putStringArray("couponList", couponList);
        }
        if(values.containsKey("shopName"))
        {
            String shopName = (String)values.get("shopName");
            bundle.putString("shopName", shopName);
        }
        if(values.containsKey("shopID"))
        {
            int shopID = ((Integer)values.get("shopID")).intValue();
            bundle.putInt("shopID", shopID);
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

    public final String[] getCouponList()
    {
        return (String[])values.get("couponList");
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
     * Each argument must match in both key presence and value, checked in the order array, name,
     * shop id, card id.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null || getClass() != obj.getClass())
            return false;
        ActionCouponSelectionFragmentToPrintFragment other = (ActionCouponSelectionFragmentToPrintFragment)obj;
        if(values.containsKey("couponList") != other.values.containsKey("couponList"))
            return false;
        // The arrays are compared by reference through Object.equals, so equal contents in
        // separate arrays are not enough.
        if(getCouponList() != null ? !getCouponList().equals(other.getCouponList()) : other.getCouponList() != null)
            return false;
        if(values.containsKey("shopName") != other.values.containsKey("shopName"))
            return false;
        if(getShopName() != null ? !getShopName().equals(other.getShopName()) : other.getShopName() != null)
            return false;
        if(values.containsKey("shopID") != other.values.containsKey("shopID"))
            return false;
        if(getShopID() != other.getShopID())
            return false;
        if(values.containsKey("cardID") != other.values.containsKey("cardID"))
            return false;
        return getCardID() == other.getCardID();
    }

    @Override
    public final int hashCode()
    {
        // Example with the one-element array {"A"}: Arrays.hashCode gives 31+65=96, so the first
        // step is 1*31+96=127. The name, shop id, card id and action id are then each folded in as
        // result*31+value.
        int result = 1;
        result = result * 31 + Arrays.hashCode(getCouponList());
        result = result * 31 + (getShopName() == null ? 0 : getShopName().hashCode());
        result = result * 31 + getShopID();
        result = result * 31 + getCardID();
        result = result * 31 + getActionId();
        return result;
    }

    @Override
    public final String toString()
    {
        // Array contents are not printed; the default array toString appears instead.
        return (new StringBuilder()).append("ActionCouponSelectionFragmentToPrintFragment(actionId=").append(getActionId()).append("){").append("couponList=").append(getCouponList()).append(", ").append("shopName=").append(getShopName()).append(", ").append("shopID=").append(getShopID()).append(", ").append("cardID=").append(getCardID()).append("}").toString();
    }
}
