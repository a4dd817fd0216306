/*
 * Builds the form for adding or editing a shop. onCreateView looks up the layout's views into a
 * Binding holder and reads the shop id from the arguments. It fills the fields from the stored
 * shop when one is found, and wires the card list to an ItemListAdapter and the save button to a
 * ClickDispatcher. onViewCreated then registers the menu handler and observes loadSelectableCards,
 * whose Room query reruns whenever card_table or shop_card_relation change and pushes each fresh
 * list into cardAdapter. editShop is set in onCreateView and read in onViewCreated, so the card
 * query needs the view to exist first.
 */
package de.galrimex.ecm.ui.shops;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.barcode.ui.CouponDiffCallback;
import app.barcode.ui.FragmentMenuHandler;
import app.barcode.ui.ItemListAdapter;
import app.coupon.ShopInfo;
import app.ui.listeners.ClickDispatcher;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import de.galrimex.ecm.data.ECMDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a shop, or edits the one given by "ArgShopID" (a tapped row of the shop list): name, favourite, the extra info and code kept for "rewe", and the
 * cards linked to it.
 */
public class ShopsAddFragment extends Fragment {

    /**
     * Holds the views looked up once in onCreateView, so later code reads them without repeated
     * findViewById calls; every field is null until then.
     */
    public static final class Binding {
        public View root;
        public TextInputEditText shopNameInput;
        public TextInputLayout shopNameLayout;
        public MaterialCheckBox shopCheckBox;
        public TextInputEditText extraInfoInput;
        public TextInputEditText extraCodeInput;
        public RecyclerView cardList;
    }

    public MainViewModel viewModel;
    public Binding binding;
    // null while a new shop is added
    public ShopInfo editShop;
    public ItemListAdapter cardAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        View root = inflater.inflate(R.layout.fragment_shops_add, container, false);
        binding = new Binding();
        binding.root = root;
        binding.shopNameInput = root.findViewById(R.id.shop_name_input);
        binding.shopNameLayout = root.findViewById(R.id.shop_name_layout);
        binding.shopCheckBox = root.findViewById(R.id.shop_check_box);
        binding.extraInfoInput = root.findViewById(R.id.shop_extra_info_input);
        binding.extraCodeInput = root.findViewById(R.id.shop_extra_code_input);
        binding.cardList = root.findViewById(R.id.shop_card_list);

        // A missing bundle and a missing key both yield -1, and any id below 0 means a new shop;
        // e.g. ArgShopID 7 asks the view model for shop 7, while no bundle leaves editShop null.
        int shopId = getArguments() != null ? getArguments().getInt("ArgShopID", -1) : -1;
        editShop = shopId > -1 ? viewModel.getShopById(shopId) : null;
        // The fields are prefilled only for a shop that getShopById returned; a new shop, or an id
        // it returns null for, keeps the layout's empty defaults.
        if (editShop != null) {
            binding.shopNameInput.setText(editShop.name);
            binding.shopCheckBox.setChecked(editShop.selected);
            binding.extraInfoInput.setText(editShop.label);
            binding.extraCodeInput.setText(editShop.code);
        }

        cardAdapter = new ItemListAdapter(new CouponDiffCallback(4), this, 3);
        binding.cardList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.cardList.setAdapter(cardAdapter);
        root.findViewById(R.id.shop_save_button).setOnClickListener(new ClickDispatcher(18, this));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu entries exist only while this view's lifecycle is at least RESUMED, and they
        // are removed with the view.
        requireActivity().addMenuProvider(new FragmentMenuHandler(11, this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        // For a new shop the query is bound to -1, so a card loads selected only if a relation row
        // carries SHOP_ID -1.
        int shopId = editShop != null ? editShop.shopId : -1;
        loadSelectableCards(shopId).observe(getViewLifecycleOwner(), (List<SelectableItem> list) -> cardAdapter.submitList(list));
    }

    // every card, selected when it is linked to the shop
    public LiveData<List<SelectableItem>> loadSelectableCards(int shopId) {
        ECMDatabase database = ECMDatabase.getDatabase(requireContext());
        // createLiveData reruns the callable on Room's query executor each time either named table
        // is invalidated while observed; the false flag runs it outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"card_table", "shop_card_relation"}, false, () -> {
            // EXISTS yields 1 or 0 per card, so each card appears once however many relation rows
            // link it, sorted by name; the single ? is the shop id.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT c.ID, c.Name, EXISTS(SELECT 1 FROM shop_card_relation r"
                    + " WHERE r.CARD_ID = c.ID AND r.SHOP_ID = ?) FROM card_table c ORDER BY c.Name", 1);
            query.bindLong(1, shopId);
            List<SelectableItem> cards = new ArrayList<>();
            Cursor cursor = database.query(query);
            // The finally block closes the cursor and returns the query to RoomSQLiteQuery's pool
            // even when reading a row throws.
            try {
                while (cursor.moveToNext()) {
                    SelectableItem card = new SelectableItem();
                    card.cardId = cursor.getInt(0);
                    card.name = cursor.getString(1);
                    // Any nonzero third column counts as linked; e.g. a card related to the shop
                    // reads 1 and loads checked.
                    card.selected = cursor.getInt(2) != 0;
                    cards.add(card);
                }
            } finally {
                cursor.close();
                query.release();
            }
            return cards;
        });
    }
}
