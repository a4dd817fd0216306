/*
 * Sets up the import and export screen in three steps. onCreate registers the two result
 * launchers. onCreateView binds the views into Binding and wires the checkbox and the four
 * buttons. onViewCreated adds the menu and starts observing the billing version. Every helper
 * (ImportResultHandler 0 and 1, CheckedChangeListener 3, ImportExportClickListener 0 to 3,
 * FragmentMenuHandler 9, ResultObserver 6) is given this fragment and reaches the screen through
 * its public fields. Those fields are filled in lifecycle order, so the views and preferences are
 * not available before onCreateView has run.
 */
package de.galrimex.ecm.ui.imexport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.android.material.card.MaterialCardView;

import app.barcode.ui.FragmentMenuHandler;
import app.barcode.ui.ResultObserver;
import app.coupon.imports.ImportExportClickListener;
import app.coupon.imports.ImportResultHandler;
import ui.settings.CheckedChangeListener;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;

/**
 * Import a coupon file, open the URL lists or the host import, export the coupons to a file; the PRO cards follow
 * the billing version.
 */
public class ImportExportFragment extends Fragment {

    /**
     * Plain holder of the looked-up views. A field stays null if the layout has no view with that
     * id.
     */
    public static final class Binding {
        public View root;
        public CheckBox createStoreCheck;
        public MaterialCardView upgradeCard;
        public MaterialCardView proFeatureCard;
        public MaterialCardView proExtraCard;
        public MaterialCardView proOptionsCard;
        public View proOptionsTitle;
        public CheckBox proOptionsCheckBox;
        public View proOptionsDivider;
        public TextView proOptionsText;
    }

    public MainViewModel viewModel;
    public Binding binding;
    public SharedPreferences preferences;
    public ActivityResultLauncher<Intent> importLauncher;
    public ActivityResultLauncher<Intent> exportLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launchers are registered in onCreate because the Activity Result API requires
        // registration before the fragment starts. The import result goes to ImportResultHandler
        // mode 0 and the export result to mode 1.
        importLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImportResultHandler(this, 0));
        exportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImportResultHandler(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model and the preferences are fetched before any listener is created, because
        // each listener is handed this fragment.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        View root = inflater.inflate(R.layout.fragment_import_export, container, false);
        binding = new Binding();
        binding.root = root;
        binding.createStoreCheck = root.findViewById(R.id.imexport_create_store_check);
        binding.upgradeCard = root.findViewById(R.id.imexport_upgrade_card);
        binding.proFeatureCard = root.findViewById(R.id.imexport_pro_feature_card);
        binding.proExtraCard = root.findViewById(R.id.imexport_pro_extra_card);
        binding.proOptionsCard = root.findViewById(R.id.imexport_pro_options_card);
        binding.proOptionsTitle = root.findViewById(R.id.imexport_pro_options_title);
        binding.proOptionsCheckBox = root.findViewById(R.id.imexport_pro_options_check);
        binding.proOptionsDivider = root.findViewById(R.id.imexport_pro_options_divider);
        binding.proOptionsText = root.findViewById(R.id.imexport_pro_options_text);
        // The checkbox starts from the stored importNewPartner value, false by default. It is set
        // before its listener is attached, so this first setChecked does not reach
        // CheckedChangeListener.
        binding.proOptionsCheckBox.setChecked(preferences.getBoolean("importNewPartner", false));
        binding.proOptionsCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(3, this));
        root.findViewById(R.id.imexport_import_file_button).setOnClickListener(new ImportExportClickListener(this, 0));
        root.findViewById(R.id.imexport_import_url_button).setOnClickListener(new ImportExportClickListener(this, 1));
        root.findViewById(R.id.imexport_export_button).setOnClickListener(new ImportExportClickListener(this, 2));
        root.findViewById(R.id.imexport_import_host_button).setOnClickListener(new ImportExportClickListener(this, 3));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both are tied to the view lifecycle, so they are dropped with the view and added again
        // when it is recreated. The observer gets the current billing version as soon as the view
        // is started, if one has been set.
        requireActivity().addMenuProvider(new FragmentMenuHandler(9, this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        viewModel.billingRepository.billingVersion.observe(getViewLifecycleOwner(), new ResultObserver(6, this));
    }
}
