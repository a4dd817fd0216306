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
    public final Card card;
    public final String shopName;
    public final ShopInfo shopInfo;
    public final boolean multiCoupon;
    public final DispatchAdapter navigator;
    public final int selectionOption;

    /**
     * shopInfo.name is read here, so a null shopInfo throws at construction.
     */
    public CouponSwiperAdapter(androidx.appcompat.app.AppCompatActivity activity, ArrayList coupons, Card card, ShopInfo shopInfo, DispatchAdapter navigator, boolean multiCoupon)
    {
        super(activity.getSupportFragmentManager(), activity.getLifecycle());
        pending = false;
        this.activity = activity;
        this.coupons = coupons;
        this.card = card;
        shopName = shopInfo.name;
        this.shopInfo = shopInfo;
        this.multiCoupon = multiCoupon;
        this.navigator = navigator;
        // Falls back to option 1, the card page first, when the preference is unset.
        selectionOption = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).getInt("card_selection_option", 1);
    }

    /**
     * Page count. Without a card it is 2 for multi-coupon, otherwise coupons plus one ready page,
     * or 1 with no list. With a card and multi-coupon it is 3 when the customer number is null or
     * empty, else 2. Otherwise it is coupons plus card plus ready, e.g. 3 coupons give 5.
     */
    @Override
    public final int getItemCount()
    {
        int count;
        int j = 1;
        count = j;
        if(card == null)
        {
            if(multiCoupon)
                count = 2;
            else
            if(coupons != null)
                count = coupons.size() + j;
            return count;
        }
        if(card.customerNumber != null)
            count = card.customerNumber.length();
        else
            count = 0;
        if(multiCoupon && count == 0)
            return 3;
        if(multiCoupon)
            return 2;
        if(coupons != null)
            return coupons.size() + 2;
        count = j;
        return count;
    }

    @Override
    public final Fragment createFragment(int position)
    {
        // With no card, coupons fill pages 0..size-1 and the page at index size is the ready page.
        if(card == null && coupons != null)
        {
            if(position == coupons.size())
                return new CouponSwiperFragmentReady(navigator);
            if(multiCoupon && position == getItemCount() - 1)
                return new CouponSwiperFragmentReady(navigator);
            if(multiCoupon)
                return new CouponSwiperFragmentMultiCoupon(activity, shopName, buildFragmentKey());
            return new CouponSwiperFragmentCoupons(activity, (Coupon)coupons.get(position), shopName, null);
        }
        // With a null list every page is the ready page, matching the count of 1 from getItemCount().
        if(coupons != null)
        {
            int numberLength = card.customerNumber != null ? card.customerNumber.length() : 0;
            // Option 1 puts the card first. Coupon pages then sit one index later, hence get(i -
            // 1).
            if(selectionOption == 1)
            {
                if(multiCoupon)
                {
                    // The card page appears only when the customer number is empty. With a number,
                    // getItemCount() is 2 and page 0 is the multi-coupon page.
                    if(position == 0 && numberLength == 0)
                        return new CouponSwiperFragmentCard(activity, card);
                    if(position == getItemCount() - 1)
                        return new CouponSwiperFragmentReady(navigator);
                    return new CouponSwiperFragmentMultiCoupon(activity, shopName, buildFragmentKey());
                }
                if(position == 0)
                    return new CouponSwiperFragmentCard(activity, card);
                if(position == coupons.size() + 1)
                    return new CouponSwiperFragmentReady(navigator);
                return new CouponSwiperFragmentCoupons(activity, (Coupon)coupons.get(position - 1), shopName, card);
            }
            // Other options put the card after the coupons. E.g. 3 coupons give coupons at 0..2,
            // the card at 3 and ready at 4.
            if(multiCoupon)
            {
                if(position == 0)
                    return new CouponSwiperFragmentMultiCoupon(activity, shopName, buildFragmentKey());
                if(position == 1 && numberLength == 0)
                    return new CouponSwiperFragmentCard(activity, card);
                return new CouponSwiperFragmentReady(navigator);
            }
            if(position == coupons.size() + 1)
                return new CouponSwiperFragmentReady(navigator);
            if(position == coupons.size())
                return new CouponSwiperFragmentCard(activity, card);
            return new CouponSwiperFragmentCoupons(activity, (Coupon)coupons.get(position), shopName, card);
        } else
        {
            return new CouponSwiperFragmentReady(navigator);
        }
    }

    // Joins the shop codes, the card number and the coupon codes with '#'.
    public final String buildFragmentKey()
    {
        StringBuilder key;
        ShopInfo shopinfo = shopInfo;
        // Example: code "A", empty label, null customer number, card code "S", coupons "1" and "2"
        // give the prefix followed by "#A#S#1#2".
        key = new StringBuilder("REWEDTP");
        try
        {
            if(shopinfo.code != null && !shopinfo.code.isEmpty())
            {
                key.append("#");
                key.append(shopinfo.code);
            }
            if(shopinfo.label != null && !shopinfo.label.isEmpty())
            {
                key.append("#");
                key.append(shopinfo.label);
            }
        }
        catch(Exception exception)
        {
            // A failure here skips the card and coupon parts.
            Log.v("ECM TAG", exception.getLocalizedMessage());
            return key.toString();
        }
        try
        {
            if(card != null)
            {
                // A present customer number follows a fixed marker, and only a null number falls
                // back to the card code.
                if(card.customerNumber != null)
                {
                    key.append("#308342");
                    key.append(card.customerNumber);
                } else
                {
                    key.append("#");
                    key.append(card.code);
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
                            key.append("#");
                            key.append(coupon.eanCode);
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
        return key.toString();
    }
}
