package de.galrimex.ecm.ui.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ecm.AppUtils;

import de.galrimex.ecm.R;

/**
 * Common page of the coupon swiper (layout swiper_page): a title, a note and a barcode image.
 */
public abstract class CouponSwiperAdapter$SwiperPage extends Fragment {

    /** The title, note, barcode data and barcode type this page shows; type null shows no barcode. */
    public abstract String[] content();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.swiper_page, container, false);
        String[] content = content();
        ((TextView) view.findViewById(R.id.swiper_page_title)).setText(content[0]);
        ((TextView) view.findViewById(R.id.swiper_page_note)).setText(content[1]);
        ImageView barcode = view.findViewById(R.id.swiper_page_barcode);
        if (content[2] != null && content[3] != null) {
            Bitmap bitmap = AppUtils.createBarcodeBitmap(content[2], content[3], requireContext(), false);
            barcode.setImageBitmap(bitmap);
        }
        return view;
    }
}
