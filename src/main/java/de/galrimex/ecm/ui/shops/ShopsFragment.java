/*
 * Lists shops with their coupon counts. onCreateView wires the RecyclerView to an ItemListAdapter
 * that hands rows to a ShopListAdapter, attaches a ColorListProvider, and lets the floating button
 * navigate to the add form with an empty bundle. onViewCreated observes loadShopRecords, a Room
 * query that reruns when shop_table or coupon_table change; each result replaces shops and is
 * submitted to the adapter. swipeListener reads that same list, so a swiped position is resolved
 * against the rows last loaded and the matching shop is deleted through the view model.
 */
package de.galrimex.ecm.ui.shops;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.barcode.ui.ColorListProvider;
import app.barcode.ui.CouponDiffCallback;
import app.barcode.ui.FragmentMenuHandler;
import app.barcode.ui.ItemListAdapter;
import app.shoplist.ShopListAdapter;
import de.galrimex.ecm.helpers.SwipeListener;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import de.galrimex.ecm.data.ECMDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The shops with their coupon counts; a tapped shop opens its form (ClickActionListener), a swipe deletes the shop, the button adds one.
 */
public class ShopsFragment extends Fragment {

    public MainViewModel viewModel;
    public RecyclerView recyclerView;
    public ItemListAdapter adapter;
    public List<ShopRow> shops;
    /**
     * The position is looked up in shops, the list most recently submitted to the adapter, so it
     * yields the id of the shop in the swiped row.
     */
    public final SwipeListener swipeListener = position -> {
        ShopRow shop = shops.get(position);
        viewModel.deleteShop(shop.id);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        View root = inflater.inflate(R.layout.fragment_shops, container, false);
        recyclerView = root.findViewById(R.id.shops_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new ItemListAdapter(new CouponDiffCallback(5), new ShopListAdapter(this), 5);
        recyclerView.setAdapter(adapter);
        new ColorListProvider(this, (AppCompatActivity) requireActivity(), recyclerView, 2);
        ((FloatingActionButton) root.findViewById(R.id.shops_fab)).setOnClickListener(
                v -> NavHostFragment.findNavController(this).navigate(R.id.nav_shopsAddFragment, new Bundle()));
        // The empty bundle carries no ArgShopID, so ShopsAddFragment opens as an add form.
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Menu entries are tied to the view lifecycle and appear only while it is RESUMED.
        requireActivity().addMenuProvider(new FragmentMenuHandler(12, this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        loadShopRecords().observe(getViewLifecycleOwner(), list -> {
            // shops is assigned before submitList, so swipeListener already indexes the new list
            // by the time the adapter can show it.
            shops = list;
            adapter.submitList(list);
        });
    }

    // the shops with their number of coupons, favourites first
    public LiveData<List<ShopRow>> loadShopRecords() {
        ECMDatabase database = ECMDatabase.getDatabase(requireContext());
        // Resources are captured here on the calling thread and reused by the callable that Room
        // runs on its query executor.
        android.content.res.Resources resources = getResources();
        return database.getInvalidationTracker().createLiveData(new String[]{"shop_table", "coupon_table"}, false, () -> {
            // The correlated COUNT(c.EanCode) counts only non-null codes per shop, so a shop
            // without coupons gets 0. Rows with a higher is_favorite value sort first, then by
            // name.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT s.ID, s.is_favorite, s.Name, (SELECT COUNT(c.EanCode)"
                    + " FROM coupon_table c WHERE c.ID_Shop = s.ID) FROM shop_table s ORDER BY s.is_favorite DESC, s.Name", 0);
            List<ShopRow> records = new ArrayList<>();
            Cursor cursor = database.query(query);
            try {
                while (cursor.moveToNext()) {
                    ShopRow record = new ShopRow();
                    record.id = cursor.getInt(0);
                    record.active = cursor.getInt(1) != 0;
                    record.name = cursor.getString(2);
                    record.number = cursor.getInt(3);
                    // The plural form is chosen by the count, which is also the format argument;
                    // e.g. in a locale with one and other forms, 1 picks the singular and 3 the
                    // plural with 3 filled in.
                    record.detail = resources.getQuantityString(R.plurals.shops_coupon_count, record.number, record.number);
                    records.add(record);
                }
            } finally {
                // Closing and releasing in finally keeps the cursor and pooled query from leaking
                // when a row fails to read.
                cursor.close();
                query.release();
            }
            return records;
        });
    }
}
