/*
 * Loyalty card form. onCreate registers the scan and image launchers and copies startOption
 * (default 2) and cardID (default -1) into args. onCreateView loads the card for startOption 1 or
 * makes a new CODE128 card, then builds a four-entry barcode type list with the matching type
 * selected. The buttons go to FormClickListener kinds 0 to 2 and to pickImage, results come back
 * through ScanResultCallback, and refreshBarcodes redraws the list. For startOption 0 the scan
 * starts on its own once the view exists.
 */
package de.galrimex.ecm.ui.cards;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import app.barcode.ui.BarcodeAdapter;
import app.barcode.ui.BarcodeItem;
import app.barcode.ui.CardsAddFragmentArgs;
import app.barcode.ui.FormClickListener;
import app.barcode.ui.FragmentMenuHandler;
import app.barcode.ui.ScanResultCallback;
import app.coupon.Card;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;

import java.util.ArrayList;

/**
 * Adds (startOption 0: camera scan first, 2: typed in) or edits (startOption 1, cardID) a loyalty card: code, name,
 * note and barcode type; the code can come from the camera or from a picked image.
 */
public class CardsAddFragment extends Fragment {

    public static final class Binding {
        public View root;
        public TextInputEditText codeInput;
        public TextInputEditText nameInput;
        public TextInputEditText noteInput;
        public TextInputLayout codeLayout;
        public TextInputLayout nameLayout;
        public RecyclerView barcodeList;
    }

    public MainViewModel viewModel;
    public Binding binding;
    public Card card;
    // 1 edits the stored card, otherwise a new card is saved
    public int mode;
    public BarcodeAdapter barcodeAdapter;
    public ActivityResultLauncher<ScanOptions> scanLauncher;
    public ActivityResultLauncher<Intent> imageLauncher;
    /**
     * Filled in onCreate, so it is ready before onCreateView reads startOption and cardID.
     */
    public final CardsAddFragmentArgs args = new CardsAddFragmentArgs();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launchers are registered in onCreate because the result API accepts them only before the
        // fragment is started; kind 1 handles a camera scan, kind 0 a picked image.
        scanLauncher = registerForActivityResult(new ScanContract(), new ScanResultCallback(this, 1));
        imageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScanResultCallback(this, 0));
        Bundle arguments = getArguments();
        // Missing arguments give startOption 2 (typed in) and cardID -1.
        args.arguments.put("startOption", arguments != null ? arguments.getInt("startOption", 2) : 2);
        args.arguments.put("cardID", arguments != null ? arguments.getInt("cardID", -1) : -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        View root = inflater.inflate(R.layout.fragment_cards_add, container, false);
        binding = new Binding();
        binding.root = root;
        binding.codeInput = root.findViewById(R.id.cards_code_input);
        binding.nameInput = root.findViewById(R.id.cards_name_input);
        binding.noteInput = root.findViewById(R.id.cards_note_input);
        binding.codeLayout = root.findViewById(R.id.cards_code_layout);
        binding.nameLayout = root.findViewById(R.id.cards_name_layout);
        binding.barcodeList = root.findViewById(R.id.cards_barcode_list);

        card = null;
        // Only startOption 1 loads a card; if the ID finds none, the form falls through to a new
        // card.
        if (args.getStartOption() == 1) {
            card = viewModel.getCardById(args.getCardID());
        }
        if (card != null) {
            mode = 1;
            binding.codeInput.setText(card.code);
            binding.nameInput.setText(card.name);
            // The note field shows and edits customerNumber.
            binding.noteInput.setText(card.customerNumber);
        } else {
            mode = 0;
            card = new Card();
            // New cards start as CODE128, so that entry is preselected.
            card.type = "CODE128";
        }

        ArrayList<BarcodeItem> items = new ArrayList<>();
        for (String type : new String[]{"EAN13", "CODE128", "QRCODE", "AZTEC"}) {
            BarcodeItem item = new BarcodeItem(type);
            // Stored types may contain underscores; removing them lets EAN_13 match EAN13. A null
            // type selects nothing, since equalsIgnoreCase(null) is false.
            item.selected = type.equalsIgnoreCase(card.type == null ? null : card.type.replace("_", ""));
            items.add(item);
        }
        // The adapter calls back through ScanResultCallback kind 1, the same kind the camera
        // result uses.
        barcodeAdapter = new BarcodeAdapter(items, new ScanResultCallback(this, 1), requireContext());
        // Preview content is the card's code, or an empty string for a new card.
        barcodeAdapter.content = card.code != null ? card.code : "";
        binding.barcodeList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.barcodeList.setAdapter(barcodeAdapter);

        ((Button) root.findViewById(R.id.cards_scan_button)).setOnClickListener(new FormClickListener(this, 0));
        ((Button) root.findViewById(R.id.cards_save_button)).setOnClickListener(new FormClickListener(this, 1));
        ((Button) root.findViewById(R.id.cards_preview_button)).setOnClickListener(new FormClickListener(this, 2));
        ((Button) root.findViewById(R.id.cards_image_button)).setOnClickListener(v -> pickImage());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu is active only while the view is resumed, and it is removed with the view's
        // lifecycle.
        requireActivity().addMenuProvider(new FragmentMenuHandler(0, this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        // The null savedInstanceState test keeps the automatic scan from starting again after
        // rotation or state restore.
        if (savedInstanceState == null && args.getStartOption() == 0) {
            // Calls the scan button's listener directly, as if the button had been tapped.
            new FormClickListener(this, 0).onClick(view);
        }
    }

    // a picture of the card from the gallery, read by the barcode scanner
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        imageLauncher.launch(intent);
    }

    // redraws the barcode previews and the chosen type
    public void refreshBarcodes() {
        // Content is taken from the typed code, not from card.code, so the previews follow unsaved
        // edits.
        if (binding.codeInput.getText() != null) {
            barcodeAdapter.content = binding.codeInput.getText().toString();
        }
        // Types match with and without underscores, so both CODE_128 and CODE128 select the
        // CODE128 entry.
        for (Object item : barcodeAdapter.items) {
            ((BarcodeItem) item).selected = ((BarcodeItem) item).text.equalsIgnoreCase(card.type)
                    || ((BarcodeItem) item).text.equalsIgnoreCase(card.type == null ? null : card.type.replace("_", ""));
        }
        // The whole list is rebound because content and selection can change for every item.
        barcodeAdapter.notifyDataSetChanged();
    }
}
