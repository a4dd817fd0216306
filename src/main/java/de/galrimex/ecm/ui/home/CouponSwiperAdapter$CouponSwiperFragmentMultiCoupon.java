package de.galrimex.ecm.ui.home;

import androidx.fragment.app.FragmentActivity;

/** Swiper page showing every chosen coupon at once, as one QR code of CouponSwiperAdapter.buildFragmentKey(). */
public class CouponSwiperAdapter$CouponSwiperFragmentMultiCoupon extends CouponSwiperAdapter$SwiperPage {
    public final FragmentActivity activity;
    public final String shopName;
    public final String key;

    public CouponSwiperAdapter$CouponSwiperFragmentMultiCoupon(FragmentActivity activity, String shopName, String key) {
        this.activity = activity;
        this.shopName = shopName;
        this.key = key;
    }

    @Override
    public String[] content() {
        return new String[]{shopName, "", key, "QR_CODE"};
    }
}
