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
        CouponSwiperFragmentArgs couponswiperfragmentargs = (CouponSwiperFragmentArgs)obj;
        if(values.containsKey("couponList") != couponswiperfragmentargs.values.containsKey("couponList"))
            return false;
        if(!Arrays.equals(getCouponList(), couponswiperfragmentargs.getCouponList()))
            return false;
        if(values.containsKey("shopName") != couponswiperfragmentargs.values.containsKey("shopName"))
            return false;
        if(getShopName() != null ? !getShopName().equals(couponswiperfragmentargs.getShopName()) : couponswiperfragmentargs.getShopName() != null)
            return false;
        if(values.containsKey("shopID") != couponswiperfragmentargs.values.containsKey("shopID"))
            return false;
        if(getShopID() != couponswiperfragmentargs.getShopID())
            return false;
        if(values.containsKey("cardID") != couponswiperfragmentargs.values.containsKey("cardID"))
            return false;
        if(getCardID() != couponswiperfragmentargs.getCardID())
            return false;
        return values.containsKey("isMultiCoupon") == couponswiperfragmentargs.values.containsKey("isMultiCoupon") && isMultiCoupon() == couponswiperfragmentargs.isMultiCoupon();
    }

    @Override
    public final int hashCode()
    {
        int i = 1;
        i = i * 31 + Arrays.hashCode(getCouponList());
        i = i * 31 + (getShopName() == null ? 0 : getShopName().hashCode());
        i = i * 31 + getShopID();
        i = i * 31 + getCardID();
        i = i * 31 + (isMultiCoupon() ? 1 : 0);
        return i;
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder()).append("CouponSwiperFragmentArgs{").append("couponList=").append(getCouponList()).append(", ").append("shopName=").append(getShopName()).append(", ").append("shopID=").append(getShopID()).append(", ").append("cardID=").append(getCardID()).append(", ").append("isMultiCoupon=").append(isMultiCoupon()).append("}").toString();
    }
}
