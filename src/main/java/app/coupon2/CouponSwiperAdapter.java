package app.coupon2;

import android.util.Log;

import androidx.fragment.app.Fragment;

import app.coupon.Card;
import app.coupon.ShopInfo;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.ui.home.CouponSwiperFragmentCard;
import de.galrimex.ecm.ui.home.CouponSwiperFragmentCoupons;
import de.galrimex.ecm.ui.home.CouponSwiperFragmentMultiCoupon;
import de.galrimex.ecm.ui.home.CouponSwiperFragmentReady;

import java.util.ArrayList;
import java.util.Iterator;

import app.tasks.DispatchAdapter;

public final class CouponSwiperAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter
{

    public boolean pending;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final ArrayList coupons;
    public final Card shop;
    public final String cardType;
    public final ShopInfo cardInfo;
    public final boolean multiCoupon;
    public final DispatchAdapter navigator;
    public final int selectionOption;

    /**
     * cardInfo.name is read here, so a null cardInfo throws at construction.
     */
    public CouponSwiperAdapter(androidx.appcompat.app.AppCompatActivity activity, ArrayList coupons, Card c, ShopInfo cardInfo, DispatchAdapter navigator, boolean multiCoupon)
    {
        super(activity.getSupportFragmentManager(), activity.getLifecycle());
        pending = false;
        this.activity = activity;
        this.coupons = coupons;
        shop = c;
        cardType = cardInfo.name;
        this.cardInfo = cardInfo;
        this.multiCoupon = multiCoupon;
        this.navigator = navigator;
        // Falls back to option 1, the card page first, when the preference is unset.
        selectionOption = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).getInt("card_selection_option", 1);
    }

    /**
     * Page count. Without a shop it is 2 for multi-coupon, otherwise coupons plus one ready page,
     * or 1 with no list. With a shop and multi-coupon it is 3 when the customer number is null or
     * empty, else 2. Otherwise it is coupons plus card plus ready, e.g. 3 coupons give 5.
     */
    @Override
    public final int getItemCount()
    {
        int i;
        int j = 1;
        i = j;
        if(shop == null)
        {
            if(multiCoupon)
                i = 2;
            else
            if(coupons != null)
                i = coupons.size() + j;
            return i;
        }
        if(shop.customerNumber != null)
            i = shop.customerNumber.length();
        else
            i = 0;
        if(multiCoupon && i == 0)
            return 3;
        if(multiCoupon)
            return 2;
        if(coupons != null)
            return coupons.size() + 2;
        i = j;
        return i;
    }

    @Override
    public final Fragment createFragment(int i)
    {
        // With no shop, coupons fill pages 0..size-1 and the page at index size is the ready page.
        if(shop == null && coupons != null)
        {
            if(i == coupons.size())
                return new CouponSwiperFragmentReady(navigator);
            if(multiCoupon && i == getItemCount() - 1)
                return new CouponSwiperFragmentReady(navigator);
            if(multiCoupon)
                return new CouponSwiperFragmentMultiCoupon(activity, cardType, buildFragmentKey());
            return new CouponSwiperFragmentCoupons(activity, (Coupon)coupons.get(i), cardType, null);
        }
        // With a null list every page is the ready page, matching the count of 1 from b().
        if(coupons != null)
        {
            int numberLength = shop.customerNumber != null ? shop.customerNumber.length() : 0;
            // Option 1 puts the card first. Coupon pages then sit one index later, hence get(i -
            // 1).
            if(selectionOption == 1)
            {
                if(multiCoupon)
                {
                    // The card page appears only when the customer number is empty. With a number,
                    // b() is 2 and page 0 is the multi-coupon page.
                    if(i == 0 && numberLength == 0)
                        return new CouponSwiperFragmentCard(activity, shop);
                    if(i == getItemCount() - 1)
                        return new CouponSwiperFragmentReady(navigator);
                    return new CouponSwiperFragmentMultiCoupon(activity, cardType, buildFragmentKey());
                }
                if(i == 0)
                    return new CouponSwiperFragmentCard(activity, shop);
                if(i == coupons.size() + 1)
                    return new CouponSwiperFragmentReady(navigator);
                return new CouponSwiperFragmentCoupons(activity, (Coupon)coupons.get(i - 1), cardType, shop);
            }
            // Other options put the card after the coupons. E.g. 3 coupons give coupons at 0..2,
            // the card at 3 and ready at 4.
            if(multiCoupon)
            {
                if(i == 0)
                    return new CouponSwiperFragmentMultiCoupon(activity, cardType, buildFragmentKey());
                if(i == 1 && numberLength == 0)
                    return new CouponSwiperFragmentCard(activity, shop);
                return new CouponSwiperFragmentReady(navigator);
            }
            if(i == coupons.size() + 1)
                return new CouponSwiperFragmentReady(navigator);
            if(i == coupons.size())
                return new CouponSwiperFragmentCard(activity, shop);
            return new CouponSwiperFragmentCoupons(activity, (Coupon)coupons.get(i), cardType, shop);
        } else
        {
            return new CouponSwiperFragmentReady(navigator);
        }
    }

    // Joins the shop codes, the card number and the coupon codes with '#'.
    public final String buildFragmentKey()
    {
        StringBuilder stringbuilder;
        ShopInfo shopinfo = cardInfo;
        // Example: code "A", empty label, null customer number, shop code "S", coupons "1" and "2"
        // give the prefix followed by "#A#S#1#2".
        stringbuilder = new StringBuilder("REWEDTP");
        try
        {
            if(shopinfo.code != null && !shopinfo.code.isEmpty())
            {
                stringbuilder.append("#");
                stringbuilder.append(shopinfo.code);
            }
            if(shopinfo.label != null && !shopinfo.label.isEmpty())
            {
                stringbuilder.append("#");
                stringbuilder.append(shopinfo.label);
            }
        }
        catch(Exception exception)
        {
            // A failure here skips the card and coupon parts.
            Log.v("ECM TAG", exception.getLocalizedMessage());
            return stringbuilder.toString();
        }
        try
        {
            if(shop != null)
            {
                // A present customer number follows a fixed marker, and only a null number falls
                // back to the shop code.
                if(shop.customerNumber != null)
                {
                    stringbuilder.append("#308342");
                    stringbuilder.append(shop.customerNumber);
                } else
                {
                    stringbuilder.append("#");
                    stringbuilder.append(shop.code);
                }
            }
            if(coupons != null)
            {
                Iterator iterator = coupons.iterator();
                do
                {
                    if(!iterator.hasNext())
                        break;
                    Coupon coupon = (Coupon)iterator.next();
                    // Null coupons are skipped. A null eanCode appends the text "null", and each
                    // coupon has its own try so one failure keeps the rest.
                    if(coupon != null)
                        try
                        {
                            stringbuilder.append("#");
                            stringbuilder.append(coupon.eanCode);
                        }
                        catch(Exception exception1)
                        {
                            Log.v("ECM TAG", exception1.getLocalizedMessage());
                        }
                } while(true);
            }
        }
        catch(Exception exception2)
        {
            Log.v("ECM TAG", exception2.getLocalizedMessage());
        }
        return stringbuilder.toString();
    }
}
