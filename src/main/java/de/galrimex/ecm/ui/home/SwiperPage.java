/*
 * Base class for the pages of the coupon swiper. Subclasses only supply content(), and
 * onCreateView fills the shared layout from it, drawing a barcode with AppUtils when both the data
 * and the type are given. redeem writes one ShopCouponRelation per code for the shop and card
 * found in the arguments of the current navigation entry. The redeemed flag lets that happen at
 * most once per page instance.
 */
package de.galrimex.ecm.ui.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.Navigation;

import app.coupon.ShopCouponRelation;

import app.ecm.AppUtils;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;

import java.util.Calendar;

/**
 * Common page of the coupon swiper (layout swiper_page): a title, a note and a barcode image.
 */
public abstract class SwiperPage extends Fragment {
    /** Set once this page has stored its cashings. */
    public boolean redeemed;

    /** The title, note, barcode data and barcode type this page shows; type null shows no barcode. */
    public abstract String[] content();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.swiper_page, container, false);
        // content() must return at least four entries: 0 title, 1 note, 2 barcode data, 3 barcode
        // type. Fewer entries throw ArrayIndexOutOfBoundsException here.
        String[] content = content();
        ((TextView) view.findViewById(R.id.swiper_page_title)).setText(content[0]);
        ((TextView) view.findViewById(R.id.swiper_page_note)).setText(content[1]);
        ImageView barcode = view.findViewById(R.id.swiper_page_barcode);
        // If either the data or the type is missing, no bitmap is set and the image view keeps
        // what the layout gives it.
        if (content[2] != null && content[3] != null) {
            Bitmap bitmap = AppUtils.createBarcodeBitmap(content[2], content[3], requireContext(), false);
            barcode.setImageBitmap(bitmap);
        }
        return view;
    }

    /**
     * Stores the cashing of the coupons with these codes (shop_coupon_relation) at the shop with the card of the
     * checkout (CouponSwiperFragment arguments shopID, cardID; -1 is no card), once, when the page is first shown.
     */
    public void redeem(String[] codes) {
        NavBackStackEntry entry = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_activity_main).getCurrentBackStackEntry();
        // Every guard returns before redeemed is set. A call that finds no codes or no arguments
        // can therefore be repeated later, while after one successful call every further call
        // returns at once.
        if (redeemed || codes == null || entry == null || entry.getArguments() == null) {
            return;
        }
        redeemed = true;
        MainViewModel viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        for (String code : codes) {
            ShopCouponRelation relation = new ShopCouponRelation();
            // The arguments are read again for each code, but every relation of one call gets the
            // same shop and card.
            relation.shopId = entry.getArguments().getInt("shopID");
            relation.couponCode = code;
            relation.cardId = entry.getArguments().getInt("cardID", -1);
            relation.cashDate = Calendar.getInstance();
            de.galrimex.ecm.data.Coupon coupon = viewModel.getCoupon(code);
            // A code the view model does not know is stored as not reusable.
            relation.isReusable = coupon != null && coupon.isReusable;
            viewModel.shopCouponRepository.insertRelation(relation);
        }
    }
}
