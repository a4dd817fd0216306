/*
 * Handles a tap on either coupon selection button: it gathers the selected coupons from the
 * fragment, then navigates to the swiper or the print screen with the fragment's shop, card and
 * selection state.
 */
package app.coupon2;

import android.view.View;

import androidx.navigation.Navigation;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.home.CouponSelectionFragment;

/**
 * The two buttons of the coupon selection, both acting on the selected coupons' codes. Kind 0
 * shows them at the checkout (coupon swiper; as one multi-coupon code when "has rewards" is
 * ticked), any other kind prints them (at most 12, see CouponSelectionFragment.updateActionButtons).
 */
public final class CouponSelectionClickListener implements View.OnClickListener {
    public final CouponSelectionFragment fragment;
    public final int kind;

    public CouponSelectionClickListener(CouponSelectionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CouponSelectionFragment fragment = this.fragment;
        // Runs first so that selectedCouponIds holds the current selection before either direction
        // receives it.
        fragment.collectSelectedCoupons();
        switch (kind) {
            case 0:
                // Both conditions are needed: a hidden checkbox that was left checked does not
                // turn on the multi-coupon mode.
                boolean multiCoupon = fragment.binding.hasRewards.getVisibility() == View.VISIBLE && fragment.binding.hasRewards.isChecked();
                Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(
                        new ActionCouponSelectionFragmentToCouponSwiperFragment(fragment.selectedCouponIds, fragment.shopName, fragment.shopId, fragment.cardId, multiCoupon));
                break;
            default:
                // This direction takes shopId, cardId, shopName and then the ids, which is a
                // different order from the swiper direction above.
                Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(
                        new ActionCouponSelectionFragmentToPrintFragment(fragment.shopId, fragment.cardId, fragment.shopName, fragment.selectedCouponIds));
                break;
        }
    }
}
