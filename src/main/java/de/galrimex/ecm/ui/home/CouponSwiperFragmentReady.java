/*
 * Inflates the last swiper page and attaches a ClickActionListener of kind 4 to its single button,
 * passing the button and this fragment. The callback given to the constructor is stored in a final
 * field so that the listener can reach it through the fragment.
 */
package de.galrimex.ecm.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.tasks.DispatchAdapter;
import app.ui.snackbar.ClickActionListener;

import de.galrimex.ecm.R;

/** Last swiper page: its button (ClickActionListener 4) ends the checkout through readyCallback. */
public class CouponSwiperFragmentReady extends Fragment {
    public final DispatchAdapter readyCallback;

    /**
     * The callback is fixed at construction, so this page has no no-argument constructor.
     */
    public CouponSwiperFragmentReady(DispatchAdapter readyCallback) {
        this.readyCallback = readyCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.swiper_ready, container, false);
        Button button = view.findViewById(R.id.swiper_ready_button);
        button.setOnClickListener(new ClickActionListener(this, 4, button));
        return view;
    }
}
