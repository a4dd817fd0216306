/*
 * Turns the coupon codes in the couponList argument into Coupon objects from the view model and
 * shows them through ItemListAdapter in print-row form. The save launcher is created when the
 * fragment object is constructed, and DispatchAdapter 13 receives its result. The print button's
 * ClickDispatcher 14 gets this fragment and reaches printDialog, printBitmap and saveLauncher
 * through the public fields. Those fields therefore carry the state between the button press and
 * the arrival of the file result.
 */
package de.galrimex.ecm.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.barcode.ui.CouponDiffCallback;
import app.barcode.ui.ItemListAdapter;
import app.tasks.DispatchAdapter;
import app.ui.listeners.ClickDispatcher;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.MainViewModel;

import java.util.ArrayList;

/**
 * Print: the chosen coupons (arguments couponList, shopName, shopID, cardID) as a list of print
 * rows (ItemListAdapter view type 2). The button (ClickDispatcher 14) renders the whole list into
 * one image (PrintRenderTask), asks for a file (saveLauncher, DispatchAdapter default case) and
 * writes the image there (PrintSaveTask).
 */
public class PrintFragment extends Fragment {

    /** The views ClickDispatcher 14 and the print tasks read. */
    public static final class PrintBinding {
        public final View root;
        public final RecyclerView couponList;
        public final FloatingActionButton printButton;

        public PrintBinding(View root) {
            this.root = root;
            this.couponList = root.findViewById(R.id.print_coupon_list);
            this.printButton = root.findViewById(R.id.print_button);
        }
    }

    public PrintBinding binding;
    public MainViewModel viewModel;
    public ItemListAdapter adapter;
    public String shopName;
    /** The progress dialog from the print button until the file is written. */
    public AlertDialog printDialog;
    /** The rendered list, written by PrintSaveTask. */
    public Bitmap printBitmap;
    /**
     * The launcher is registered in a field initializer, so it exists before the fragment is
     * created, as the Activity Result API requires; registering after the fragment has started
     * would throw.
     */
    public final ActivityResultLauncher<Intent> saveLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DispatchAdapter(13, this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new PrintBinding(inflater.inflate(R.layout.fragment_print, container, false));
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        Bundle arguments = requireArguments();
        shopName = arguments.getString("shopName", "");

        ArrayList<Coupon> coupons = new ArrayList<>();
        // A missing couponList leaves the list empty. Codes the view model cannot resolve are
        // dropped, so the list can be shorter than the argument: codes A, B and C with B unknown
        // show A then C.
        String[] codes = arguments.getStringArray("couponList");
        if (codes != null) {
            for (String code : codes) {
                Coupon coupon = viewModel.getCoupon(code);
                if (coupon != null) {
                    coupons.add(coupon);
                }
            }
        }
        adapter = new ItemListAdapter(new CouponDiffCallback(2), shopName, 2);
        binding.couponList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.couponList.setAdapter(adapter);
        // The list is submitted once from the codes at view creation. Later changes to these
        // coupons in the view model are not shown until the view is created again.
        adapter.submitList(coupons);
        binding.printButton.setOnClickListener(new ClickDispatcher(14, this));
        return binding.root;
    }
}
