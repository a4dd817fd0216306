package app.coupon2;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;

import de.galrimex.ecm.R;

/**
 * Carries the coupon list, shop name, shop id and card id. a() returns a fixed id and b() packs
 * the four values into a Bundle.
 */
public final class ActionCouponSelectionFragmentToPrintFragment
    implements androidx.navigation.NavDirections
{

    public final HashMap values = new HashMap();

    /**
     * The ints arrive as shop id, then card id. couponList is checked before shopName, so both
     * null reports couponList, and either null throws IllegalArgumentException.
     */
    public ActionCouponSelectionFragmentToPrintFragment(int i, int j, String s, String as[])
    {
        if(as == null)
        {
            throw new IllegalArgumentException("Argument \"couponList\" is marked as non-null but was passed a null value.");
        } else
        {
            // The caller's array is stored as is, so changing it later changes what b() puts in
            // the bundle.
            values.put("couponList", as);
            if(s == null)
                throw new IllegalArgumentException("Argument \"shopName\" is marked as non-null but was passed a null value.");
            values.put("shopName", s);
            values.put("shopID", Integer.valueOf(i));
            values.put("cardID", Integer.valueOf(j));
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
        // Keys are written only when present. The constructor sets all four, so this yields four
        // entries unless the public map is edited.
        Bundle bundle = new Bundle();
        if(values.containsKey("couponList"))
        {
            String as[] = (String[])values.get("couponList");
            bundle.putStringArray("couponList", as);
        }
        if(values.containsKey("shopName"))
        {
            String s = (String)values.get("shopName");
            bundle.putString("shopName", s);
        }
        if(values.containsKey("shopID"))
        {
            int i = ((Integer)values.get("shopID")).intValue();
            bundle.putInt("shopID", i);
        }
        if(values.containsKey("cardID"))
        {
            int j = ((Integer)values.get("cardID")).intValue();
            bundle.putInt("cardID", j);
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

    @Override
    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null || getClass() != obj.getClass())
            return false;
        ActionCouponSelectionFragmentToPrintFragment actioncouponselectionfragmenttoprintfragment = (ActionCouponSelectionFragmentToPrintFragment)obj;
        if(values.containsKey("couponList") != actioncouponselectionfragmenttoprintfragment.values.containsKey("couponList"))
            return false;
        if(getCouponList() != null ? !getCouponList().equals(actioncouponselectionfragmenttoprintfragment.getCouponList()) : actioncouponselectionfragmenttoprintfragment.getCouponList() != null)
            return false;
        if(values.containsKey("shopName") != actioncouponselectionfragmenttoprintfragment.values.containsKey("shopName"))
            return false;
        if(getShopName() != null ? !getShopName().equals(actioncouponselectionfragmenttoprintfragment.getShopName()) : actioncouponselectionfragmenttoprintfragment.getShopName() != null)
            return false;
        if(values.containsKey("shopID") != actioncouponselectionfragmenttoprintfragment.values.containsKey("shopID"))
            return false;
        // If both maps lack "shopID", the presence check above passes and this unboxing throws.
        if(getShopID() != actioncouponselectionfragmenttoprintfragment.getShopID())
            return false;
        if(values.containsKey("cardID") != actioncouponselectionfragmenttoprintfragment.values.containsKey("cardID"))
            return false;
        return getCardID() == actioncouponselectionfragmenttoprintfragment.getCardID();
    }

    @Override
    public final int hashCode()
    {
        int i = 1;
        // Contents of the list are hashed, and a null list contributes 0.
        i = i * 31 + Arrays.hashCode(getCouponList());
        i = i * 31 + (getShopName() == null ? 0 : getShopName().hashCode());
        i = i * 31 + getShopID();
        i = i * 31 + getCardID();
        // Mixing in the action id keeps this hash apart from an args object holding the same
        // values.
        i = i * 31 + getActionId();
        return i;
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder()).append("ActionCouponSelectionFragmentToPrintFragment(actionId=").append(getActionId()).append("){").append("couponList=").append(getCouponList()).append(", ").append("shopName=").append(getShopName()).append(", ").append("shopID=").append(getShopID()).append(", ").append("cardID=").append(getCardID()).append("}").toString();
    }
}
