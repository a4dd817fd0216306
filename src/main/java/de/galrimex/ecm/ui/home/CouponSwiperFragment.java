/*
 * Shows the chosen coupons one page at a time in a ViewPager2 and turns the screen brightness to
 * full while the pages are open. onCreateView saves the old brightness and mode only when the app
 * may write system settings, then builds the pages through updateView. updateView turns the
 * couponList codes into Coupon objects through the ViewModel, resolves the card and shop by id,
 * and hands everything to CouponSwiperAdapter together with a DispatchAdapter for this fragment.
 * onDestroyView marks the swipe as dismissed before asking DispatchAdapter to restore the saved
 * brightness.
 */
package de.galrimex.ecm.ui.home;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.barcode.ui.FragmentMenuHandler;
import app.coupon.Card;
import app.coupon.ShopInfo;
import app.coupon2.CouponSwiperAdapter;
import app.tasks.DispatchAdapter;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.MainViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The checkout: pages of CouponSwiperAdapter (card, coupons or multi-coupon, ready) for the chosen
 * coupons (arguments couponList, shopName, shopID, cardID, isMultiCoupon) with the screen
 * brightness raised; the ready page restores it and goes home (DispatchAdapter.restoreBrightnessAndNavigate).
 */
public class CouponSwiperFragment extends Fragment {

    /** Set once the swiper is left without the ready page, so no navigation follows. */
    public static final class SwipeState {
        public boolean dismissed;
    }

    public final List<ImageView> imageViews = new ArrayList<>();
    public final SwipeState swipeState = new SwipeState();
    public boolean restored;
    /**
     * Set only after the fragment has actually written new values, so the saved brightness and
     * mode are meaningful only when this is true.
     */
    public boolean brightnessChanged;
    public boolean canWriteSettings;
    public ContentResolver contentResolver;
    public int previousBrightness;
    public int previousBrightnessMode;
    public MainViewModel viewModel;
    public ViewPager2 viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_swiper, container, false);
        viewPager = view.findViewById(R.id.swiper_view_pager);
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        contentResolver = requireActivity().getContentResolver();
        // Without the write-settings permission, canWrite is false: the brightness is left alone
        // and brightnessChanged stays false.
        canWriteSettings = Settings.System.canWrite(requireContext());
        if (canWriteSettings) {
            // When the setting has no stored value, 128 and 0 are used as the saved brightness and
            // mode.
            previousBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128);
            previousBrightnessMode = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
            // The mode is switched to manual first, because in automatic mode the system may
            // override the written level; 255 is the top of the 0 to 255 brightness range.
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255);
            brightnessChanged = true;
        }
        requireActivity().addMenuProvider(new FragmentMenuHandler(7, this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        updateView(true);
        return view;
    }

    /** (Re)builds the pages from the arguments; the first page is shown. */
    public void updateView(boolean first) {
        Bundle arguments = requireArguments();
        ArrayList<Coupon> coupons = new ArrayList<>();
        String[] codes = arguments.getStringArray("couponList");
        if (codes != null) {
            for (String code : codes) {
                // Codes for which the ViewModel finds no coupon are skipped, so the pager can hold
                // fewer coupon pages than there are codes.
                Coupon coupon = viewModel.getCoupon(code);
                if (coupon != null) {
                    coupons.add(coupon);
                }
            }
        }
        // -1 marks a checkout without a card: no lookup is made and the adapter gets null.
        int cardId = arguments.getInt("cardID", -1);
        Card card = cardId != -1 ? viewModel.getCardById(cardId) : null;
        ShopInfo shop = viewModel.getShopById(arguments.getInt("shopID"));
        viewPager.setAdapter(new CouponSwiperAdapter((AppCompatActivity) requireActivity(), coupons, card, shop,
                new DispatchAdapter(0, this), arguments.getBoolean("isMultiCoupon", false)));
        // The first build jumps to page 0 without animation; later rebuilds scroll back to it
        // smoothly.
        viewPager.setCurrentItem(0, !first);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dismissed is set before the restore call runs, so that call already sees that the swiper
        // was left.
        swipeState.dismissed = true;
        // Left with Back or otherwise: the brightness and its mode go back as they were (once; no navigation).
        new DispatchAdapter(0, this).restoreBrightnessAndNavigate();
    }
}
