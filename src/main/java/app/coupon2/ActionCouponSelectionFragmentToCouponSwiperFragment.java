/*
 * Packs the arguments for the navigation action from coupon selection to the coupon swiper: a
 * coupon array, shop name, shop id, card id and multi-coupon flag, all held in one string-keyed
 * map. The constructor rejects a null array or name and fills every key. getArguments() copies
 * those entries into a Bundle for the navigation library, and the getters, equals, hashCode and
 * toString read back from the same map. The map is public, so anything that removes a key makes
 * the matching getter throw on unboxing.
 */
package app.coupon2;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;

import de.galrimex.ecm.R;

/**
 * Carries the coupon list, shop and card values. getActionId() returns a fixed id and getArguments() copies the map
 * into a Bundle under the same key names.
 */
public final class ActionCouponSelectionFragmentToCouponSwiperFragment
    implements androidx.navigation.NavDirections
{

    /**
     * Keys are the argument names and also the Bundle keys; values are boxed, so int and boolean
     * entries are stored as Integer and Boolean.
     */
    public final HashMap values = new HashMap();

    /**
     * The array is checked before anything is stored and the name only after the array is stored;
     * either null throws IllegalArgumentException and no instance is returned.
     */
    public ActionCouponSelectionFragmentToCouponSwiperFragment(String couponList[], String shopName, int shopID, int cardID, boolean isMultiCoupon)
    {
        if(couponList == null)
        {
            throw new IllegalArgumentException("Argument \"couponList\" is marked as non-null but was passed a null value.");
        } else
        {
            // The map keeps the caller's array itself, so later edits to that array show up in the
            // getters and in getArguments().
            values.put("couponList", couponList);
            if(shopName == null)
                throw new IllegalArgumentException("Argument \"shopName\" is marked as non-null but was passed a null value.");
            values.put("shopName", shopName);
            values.put("shopID", Integer.valueOf(shopID));
            values.put("cardID", Integer.valueOf(cardID));
            values.put("isMultiCoupon", Boolean.valueOf(isMultiCoupon));
        }
    }

    @Override
    public final int getActionId()
    {
        return R.id.action_couponSelectionFragment_to_couponSwiperFragment;
    }

    @Override
    public final Bundle getArguments()
    {
        Bundle bundle = new Bundle();
        // The constructor puts all five keys, so each check here passes unless the public map has
        // been changed since.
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
        if(values.containsKey("isMultiCoupon"))
        {
            boolean isMultiCoupon = ((Boolean)values.get("isMultiCoupon")).booleanValue();
            bundle.putBoolean("isMultiCoupon", isMultiCoupon);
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

    public final boolean isMultiCoupon()
    {
        return ((Boolean)values.get("isMultiCoupon")).booleanValue();
    }

    /**
     * Compares each argument by key presence first, then by value; the action id is not compared
     * because both sides share the class and therefore the fixed id.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null || getClass() != obj.getClass())
            return false;
        ActionCouponSelectionFragmentToCouponSwiperFragment other = (ActionCouponSelectionFragmentToCouponSwiperFragment)obj;
        if(values.containsKey("couponList") != other.values.containsKey("couponList"))
            return false;
        // Arrays use Object.equals here, which is reference identity, so two instances holding
        // distinct arrays with equal contents compare unequal.
        if(getCouponList() != null ? !getCouponList().equals(other.getCouponList()) : other.getCouponList() != null)
            return false;
        if(values.containsKey("shopName") != other.values.containsKey("shopName"))
            return false;
        if(getShopName() != null ? !getShopName().equals(other.getShopName()) : other.getShopName() != null)
            return false;
        if(values.containsKey("shopID") != other.values.containsKey("shopID") || getShopID() != other.getShopID())
            return false;
        if(values.containsKey("cardID") != other.values.containsKey("cardID") || getCardID() != other.getCardID())
            return false;
        return values.containsKey("isMultiCoupon") == other.values.containsKey("isMultiCoupon") && isMultiCoupon() == other.isMultiCoupon();
    }

    public final int getShopID()
    {
        return (Integer)values.get("shopID");
    }

    public final String getShopName()
    {
        return (String)values.get("shopName");
    }

    @Override
    public final int hashCode()
    {
        // Folds each value in with the factor 31, starting from 1: the array by content via
        // Arrays.hashCode, a null name as 0, the flag as 1 or 0, and finally the action id.
        int result = 1;
        result = result * 31 + Arrays.hashCode(getCouponList());
        result = result * 31 + (getShopName() == null ? 0 : getShopName().hashCode());
        result = result * 31 + getShopID();
        result = result * 31 + getCardID();
        result = result * 31 + (isMultiCoupon() ? 1 : 0);
        result = result * 31 + getActionId();
        return result;
    }

    @Override
    public final String toString()
    {
        // The array is appended through its default toString, which prints the array type and an
        // identity hash rather than the coupon entries.
        return (new StringBuilder()).append("ActionCouponSelectionFragmentToCouponSwiperFragment(actionId=").append(getActionId()).append("){").append("couponList=").append(getCouponList()).append(", ").append("shopName=").append(getShopName()).append(", ").append("shopID=").append(getShopID()).append(", ").append("cardID=").append(getCardID()).append(", ").append("isMultiCoupon=").append(isMultiCoupon()).append("}").toString();
    }
}
