/*
 * Reads the shop id, shop name and card id back out of a public string-keyed map that this class
 * never fills itself, so callers must put the entries in first. The int getters unbox their
 * entries, which makes them, hashCode and toString throw NullPointerException when a key is
 * missing. equals checks key presence before each value.
 */
package app.coupon2;

import java.util.HashMap;

public final class CouponSelectionFragmentArgs
{
    public final HashMap values = new HashMap();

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

    @Override
    public final boolean equals(Object obj)
    {
        // Starts as true and only the type check lowers it; every field mismatch returns early
        // instead.
        boolean result = true;
        if(this == obj)
            return true;
        if(obj == null || getClass() != obj.getClass())
        {
            result = false;
        } else
        {
            CouponSelectionFragmentArgs other = (CouponSelectionFragmentArgs)obj;
            if(values.containsKey("shopID") != other.values.containsKey("shopID") || getShopID() != other.getShopID())
                return false;
            if(values.containsKey("shopName") != other.values.containsKey("shopName"))
                return false;
            if(getShopName() != null ? !getShopName().equals(other.getShopName()) : other.getShopName() != null)
                return false;
            if(values.containsKey("cardID") != other.values.containsKey("cardID") || getCardID() != other.getCardID())
                return false;
        }
        return result;
    }

    @Override
    public final int hashCode()
    {
        // Unlike the direction classes, no action id is folded in; e.g. shop id 1, name "A" and
        // card id 2 give (32*31+65)*31+2 = 32769.
        int result = 1 * 31 + getShopID();
        result = result * 31 + (getShopName() == null ? 0 : getShopName().hashCode());
        result = result * 31 + getCardID();
        return result;
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder()).append("CouponSelectionFragmentArgs{").append("shopID=").append(getShopID()).append(", ").append("shopName=").append(getShopName()).append(", ").append("cardID=").append(getCardID()).append("}").toString();
    }
}
