/*
 * Reads the coupon array, shop name, shop id, card id and multi-coupon flag back out of a public
 * string-keyed map that this class never fills, so the entries must be put in before use. The
 * getters for the ints and the flag unbox, so a missing key throws NullPointerException there and
 * in hashCode and toString.
 */
package app.coupon2;

import java.util.Arrays;
import java.util.HashMap;

public final class CouponSwiperFragmentArgs
{

    public final HashMap values = new HashMap();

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
        CouponSwiperFragmentArgs other = (CouponSwiperFragmentArgs)obj;
        if(values.containsKey("couponList") != other.values.containsKey("couponList"))
            return false;
        // The arrays are compared element by element with Arrays.equals, so two separately built
        // arrays with the same strings match, and two null arrays match too.
        if(!Arrays.equals(getCouponList(), other.getCouponList()))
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
        if(getCardID() != other.getCardID())
            return false;
        return values.containsKey("isMultiCoupon") == other.values.containsKey("isMultiCoupon") && isMultiCoupon() == other.isMultiCoupon();
    }

    @Override
    public final int hashCode()
    {
        // Uses the same content-based array hash that matches Arrays.equals in equals, so equal
        // instances get equal hashes; no action id is included.
        int result = 1;
        result = result * 31 + Arrays.hashCode(getCouponList());
        result = result * 31 + (getShopName() == null ? 0 : getShopName().hashCode());
        result = result * 31 + getShopID();
        result = result * 31 + getCardID();
        result = result * 31 + (isMultiCoupon() ? 1 : 0);
        return result;
    }

    @Override
    public final String toString()
    {
        // The array is appended by its default toString, showing its type and identity hash rather
        // than its entries.
        return (new StringBuilder()).append("CouponSwiperFragmentArgs{").append("couponList=").append(getCouponList()).append(", ").append("shopName=").append(getShopName()).append(", ").append("shopID=").append(getShopID()).append(", ").append("cardID=").append(getCardID()).append(", ").append("isMultiCoupon=").append(isMultiCoupon()).append("}").toString();
    }
}
