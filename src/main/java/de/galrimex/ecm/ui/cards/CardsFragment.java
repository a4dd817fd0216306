/*
 * Card list screen. onCreateView sets up the RecyclerView with an ItemListAdapter, a
 * ColorListProvider on the same list, and the add button. onViewCreated adds the menu and observes
 * the view model's cards through CardsObserver kind 1. The cards field is the list that swipe
 * positions index into, and selectedCard and selectedPosition keep the removed card for the undo.
 * The add button opens a bottom sheet whose two buttons go to DialogButtonListener kinds 0 and 2.
 */
package de.galrimex.ecm.ui.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.barcode.ui.CardSwipeListener;
import app.barcode.ui.CardsObserver;
import app.barcode.ui.ColorListProvider;
import app.barcode.ui.CouponDiffCallback;
import app.barcode.ui.DialogButtonListener;
import app.barcode.ui.FragmentMenuHandler;
import app.barcode.ui.ItemListAdapter;
import app.coupon.Card;
import de.galrimex.ecm.helpers.FragmentHolder;
import de.galrimex.ecm.helpers.SwipeListener;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;

import java.util.List;

/**
 * The loyalty cards: each with its barcode; a swipe deletes a card (with undo), the button adds one.
 */
public class CardsFragment extends Fragment {

    public static final class Binding {
        public View root;
        public RecyclerView recyclerView;
        public ConstraintLayout emptyView;
        public FloatingActionButton fab;
    }

    public MainViewModel viewModel;
    public Binding binding;
    public RecyclerView recyclerView;
    public ItemListAdapter adapter;
    public List<Card> cards;
    public Integer sortMode;
    // the card swiped away and its position, for the undo
    public Card selectedCard;
    public int selectedPosition;
    public final CardSwipeListener cardSwipeListener = new CardSwipeListener(this);
    // a swipe deletes the card and its shop links from the database (the snackbar's undo, ClickDispatcher 5, inserts
    // the card again) and takes it off the list
    public final SwipeListener swipeListener = position -> {
        // The card is read first, so the one deleted is the card at the swiped position, whatever
        // the list listener then does to cards.
        Card card = cards.get(position);
        cardSwipeListener.onItemRemoved(position);
        // Deletes the same card object that was fetched above.
        viewModel.deleteCard(card);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        View root = inflater.inflate(R.layout.fragment_cards, container, false);
        binding = new Binding();
        binding.root = root;
        binding.recyclerView = root.findViewById(R.id.cards_recycler_view);
        binding.emptyView = root.findViewById(R.id.cards_empty_view);
        binding.fab = root.findViewById(R.id.cards_fab);
        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Kind 0 on the diff callback and on the adapter selects card rows; cardSwipeListener is
        // the adapter's callback.
        adapter = new ItemListAdapter(new CouponDiffCallback(0), cardSwipeListener, 0);
        recyclerView.setAdapter(adapter);
        // Constructed only for its effect, since the instance is not stored; kind 0 ties it to
        // this fragment and this list.
        new ColorListProvider(this, (AppCompatActivity) requireActivity(), recyclerView, 0);
        binding.fab.setOnClickListener(v -> showAddDialog());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().addMenuProvider(new FragmentMenuHandler(1, this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        // The observer is bound to the view lifecycle, so a recreated view gets exactly one fresh
        // observer.
        viewModel.getCards().observe(getViewLifecycleOwner(), new CardsObserver(this, 1));
    }

    // scan a card or type it in
    public void showAddDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        // Inflated with a null parent because the dialog takes over the sheet through
        // setContentView.
        View sheet = getLayoutInflater().inflate(R.layout.cards_add_sheet, null, false);
        FragmentHolder holder = new FragmentHolder(this);
        // The scan button uses kind 0 and manual entry uses kind 2; the holder gives the listener
        // this fragment.
        sheet.findViewById(R.id.cards_add_sheet_scan).setOnClickListener(new DialogButtonListener(holder, dialog, 0));
        sheet.findViewById(R.id.cards_add_sheet_manual).setOnClickListener(new DialogButtonListener(holder, dialog, 2));
        dialog.setContentView(sheet);
        dialog.show();
    }
}
