/*
 * Fills the single-coupon page with the coupon's title, the shop name, the coupon's code and that
 * code's format name. Because redeem is called from onResume, it runs again each time the page
 * returns to the resumed state, and always with the same single code.
 */
package de.galrimex.ecm.ui.home;

import androidx.fragment.app.FragmentActivity;

import app.coupon.Card;

import de.galrimex.ecm.data.Coupon;

/** Swiper page of one coupon: its title, the shop name and the coupon's barcode; shown, the coupon counts as cashed. */
public class CouponSwiperFragmentCoupons extends SwiperPage {
    public final FragmentActivity activity;
    public final Coupon coupon;
    public final String shopName;
    public final Card card;

    public CouponSwiperFragmentCoupons(FragmentActivity activity, Coupon coupon, String shopName, Card card) {
        this.activity = activity;
        this.coupon = coupon;
        this.shopName = shopName;
        this.card = card;
    }

    @Override
    public String[] content() {
        return new String[]{coupon.title, shopName, coupon.eanCode, coupon.eanCodeType};
    }

    @Override
    public void onResume() {
        super.onResume();
        redeem(new String[]{coupon.eanCode});
    }
}
