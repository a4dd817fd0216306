/*
 * Shows the stored coupon order of one shop. onCreateView reads shopID, cardID and shopName from
 * the arguments, then filters the view model's order LiveData down to that shop. Each filtered
 * list goes to OrdersObserver, together with this fragment and a fresh empty list. The public
 * fields are the state that OrdersObserver and the ClickDispatcher work with. shopId must be set
 * before the filter first runs, because entriesOfShop compares against it.
 */
package de.galrimex.ecm.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.coupon.ShopCouponEntry;
import app.coupon2.CouponAdapter;
import app.coupon2.OrdersObserver;
import app.ui.listeners.ClickDispatcher;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon order of one shop (arguments shopID, cardID, shopName): its order_table entries, or
 * the shop's coupons with order 1000 when none are stored (OrdersObserver mode 0), reordered by
 * dragging a row (ItemTouchHelper with ItemTouchAdapterCallback). The button (ClickDispatcher
 * 13) stores the order and goes on to the coupon selection.
 */
public class OrdersFragment extends Fragment {

    /** The views OrdersObserver reads. */
    public static final class OrdersBinding {
        public final View root;
        public final RecyclerView recyclerView;
        public final FloatingActionButton nextButton;

        public OrdersBinding(View root) {
            this.root = root;
            this.recyclerView = root.findViewById(R.id.orders_recycler_view);
            this.nextButton = root.findViewById(R.id.orders_next_button);
        }
    }

    public OrdersBinding binding;
    public MainViewModel viewModel;
    public CouponAdapter adapter;
    public ItemTouchHelper itemTouchHelperState;
    public int shopId;
    public int cardId;
    public String shopName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new OrdersBinding(inflater.inflate(R.layout.fragment_orders, container, false));
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        Bundle arguments = requireArguments();
        shopId = arguments.getInt("shopID");
        // When absent, cardID falls back to -1 and shopName to an empty string. shopID has no
        // default, so a missing one reads as 0.
        cardId = arguments.getInt("cardID", -1);
        shopName = arguments.getString("shopName", "");

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // ClickDispatcher 13 receives this fragment and works with its fields, including the
        // adapter, when the button is pressed.
        binding.nextButton.setOnClickListener(new ClickDispatcher(13, this));
        // The stored entries of this shop only; OrdersObserver builds the list and the adapter.
        Transformations.map(viewModel.ordersLiveData, this::entriesOfShop)
                .observe(getViewLifecycleOwner(), new OrdersObserver(this, new ArrayList(), 0));

        // The title is set only when the host is an AppCompatActivity with a support action bar;
        // otherwise the current title stays.
        if (requireActivity() instanceof AppCompatActivity && ((AppCompatActivity) requireActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(shopName);
        }
        return binding.root;
    }

    /**
     * Runs on every emission of ordersLiveData and returns a new list holding only the entries
     * whose shopId equals this fragment's shopId, in their original order. Example: entries for
     * shops 3, 5 and 3 with shopId 3 give the first and the third. An empty input gives an empty
     * list.
     */
    private List<ShopCouponEntry> entriesOfShop(List<ShopCouponEntry> entries) {
        List<ShopCouponEntry> result = new ArrayList<>();
        for (ShopCouponEntry entry : entries) {
            if (entry.shopId == shopId) {
                result.add(entry);
            }
        }
        return result;
    }
}
