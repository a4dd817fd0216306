/*
 * Builds a single page for several coupons, with no second text line, the combined key as the
 * value to encode and QR_CODE as the format. When the page resumes, it reads the couponList codes
 * from the arguments of the current back stack entry of the main navigation host and passes them
 * to redeem. If there is no current entry, or that entry has no arguments, redeem receives null.
 */
package de.galrimex.ecm.ui.home;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.Navigation;

import de.galrimex.ecm.R;

/** Swiper page showing every chosen coupon at once, as one QR code of CouponSwiperAdapter.buildFragmentKey();
 * shown, every chosen coupon counts as cashed. */
public class CouponSwiperFragmentMultiCoupon extends SwiperPage {
    public final FragmentActivity activity;
    public final String shopName;
    public final String key;

    public CouponSwiperFragmentMultiCoupon(FragmentActivity activity, String shopName, String key) {
        this.activity = activity;
        this.shopName = shopName;
        this.key = key;
    }

    @Override
    public String[] content() {
        return new String[]{shopName, "", key, "QR_CODE"};
    }

    @Override
    public void onResume() {
        super.onResume();
        NavBackStackEntry entry = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).getCurrentBackStackEntry();
        redeem(entry != null && entry.getArguments() != null ? entry.getArguments().getStringArray("couponList") : null);
    }
}
