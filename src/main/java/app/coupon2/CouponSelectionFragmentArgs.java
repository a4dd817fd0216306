package app.coupon2;

import java.util.HashMap;

/**
 * Argument holder for the selection screen, keyed "shopID", "shopName" and "cardID". Nothing in
 * this class fills the map, so whoever builds it must put every key before the getters run.
 */
public final class CouponSelectionFragmentArgs
{
    public final HashMap values = new HashMap();

    public final int getCardID()
    {
        // Unboxing throws NullPointerException when "cardID" is absent. The same holds for
        // "shopID" in getShopID.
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

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag = true;
        if(this == obj)
            return true;
        if(obj == null || getClass() != obj.getClass())
        {
            flag = false;
        } else
        {
            CouponSelectionFragmentArgs couponselectionfragmentargs = (CouponSelectionFragmentArgs)obj;
            // If neither map holds "shopID", the presence check passes and getShopID then throws
            // on unboxing.
            if(values.containsKey("shopID") != couponselectionfragmentargs.values.containsKey("shopID") || getShopID() != couponselectionfragmentargs.getShopID())
                return false;
            if(values.containsKey("shopName") != couponselectionfragmentargs.values.containsKey("shopName"))
                return false;
            if(getShopName() != null ? !getShopName().equals(couponselectionfragmentargs.getShopName()) : couponselectionfragmentargs.getShopName() != null)
                return false;
            if(values.containsKey("cardID") != couponselectionfragmentargs.values.containsKey("cardID") || getCardID() != couponselectionfragmentargs.getCardID())
                return false;
        }
        return flag;
    }

    @Override
    public final int hashCode()
    {
        // Needs all int keys present. Example: shopID 5, null name, cardID 2 gives
        // ((31+5)*31+0)*31+2 = 34598.
        int i = 1 * 31 + getShopID();
        i = i * 31 + (getShopName() == null ? 0 : getShopName().hashCode());
        i = i * 31 + getCardID();
        return i;
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder()).append("CouponSelectionFragmentArgs{").append("shopID=").append(getShopID()).append(", ").append("shopName=").append(getShopName()).append(", ").append("cardID=").append(getCardID()).append("}").toString();
    }
}
