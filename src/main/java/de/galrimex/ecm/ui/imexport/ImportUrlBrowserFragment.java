/*
 * Manages the list of coupon list URLs. The view model's URL entries feed ResultObserver 7, and
 * the add button goes through ClickDispatcher 15. A long press on a row remembers its entry for
 * onContextItemSelected. openUrl builds a CouponImporter and runs an ImportTask on a new thread
 * behind a progress dialog that cannot be cancelled; acceptSelection does this once for each
 * active entry in urlEntries. The community offer dialog is shown on every view creation for as
 * long as the pref_community_liste preference is not true.
 */
package de.galrimex.ecm.ui.imexport;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.barcode.ui.FragmentMenuHandler;
import app.barcode.ui.ResultObserver;
import app.coupon.UrlEntry;
import app.coupon.imports.CouponImporter;
import app.coupon.imports.UrlListAdapter;
import app.coupon.imports.UrlEntryViewHolder;
import app.coupon.imports.ImportDialogListener;
import app.coupon.imports.ImportTask;
import app.tasks.DispatchAdapter;
import app.ui.listeners.ClickDispatcher;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;

import java.util.List;

/**
 * The coupon list URLs (url_table): add one, tap one to download and import its list, accept to import every active
 * list; the community list is offered once.
 */
public class ImportUrlBrowserFragment extends Fragment {

    public static final class Binding {
        public View root;
        public RecyclerView recyclerView;
    }

    public MainViewModel viewModel;
    public Binding binding;
    public SharedPreferences preferences;
    /**
     * The dispatcher is built in the field initializer, so one instance serves the fragment for
     * its whole life, across view recreations.
     */
    public final DispatchAdapter listener = new DispatchAdapter(16, this);
    public UrlListAdapter adapter;
    /**
     * urlEntries stays null until something assigns it; acceptSelection does nothing while it is
     * null.
     */
    public List<UrlEntry> urlEntries;
    public int startUrl;
    /** The entry whose row was long-pressed last; its context menu (UrlEntryViewHolder) acts on it. */
    public UrlEntry selectedEntry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // startUrl is 11 both when there are no arguments and when the key is missing.
        startUrl = getArguments() != null ? getArguments().getInt("startUrl", 11) : 11;
        View root = inflater.inflate(R.layout.fragment_import_url_browser, container, false);
        binding = new Binding();
        binding.root = root;
        binding.recyclerView = root.findViewById(R.id.url_recycler_view);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        root.findViewById(R.id.url_add_fab).setOnClickListener(new ClickDispatcher(15, this));
        // The long-click listener is set each time a row is attached, so recycled rows always get
        // it again.
        binding.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                // false: the long press goes on to the row's context menu
                row.setOnLongClickListener(v -> {
                    // The holder's item is read at press time, so a recycled row reports the entry
                    // bound to it now, not the one it had before.
                    selectedEntry = ((UrlEntryViewHolder) binding.recyclerView.getChildViewHolder(v)).item;
                    return false;
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().addMenuProvider(new FragmentMenuHandler(10, this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        viewModel.getUrlEntries().observe(getViewLifecycleOwner(), new ResultObserver(7, this));
        // The preference defaults to false, so the offer shows on first use. ImportDialogListener
        // modes 0 and 1 handle its two buttons.
        if (!preferences.getBoolean("pref_community_liste", false)) {
            new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.imexport_community_offer)
                    .setPositiveButton(R.string.ok, new ImportDialogListener(this, 0))
                    .setNegativeButton(android.R.string.cancel, new ImportDialogListener(this, 1))
                    .show();
        }
    }

    // the context menu of a row (UrlEntryViewHolder): 1 delete, 2 activate, 3 stop
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Ids outside 1 to 3, or a menu press with no remembered entry, go to the default handling
        // and are not consumed here.
        if (selectedEntry == null || item.getItemId() < 1 || item.getItemId() > 3) {
            return super.onContextItemSelected(item);
        }
        if (item.getItemId() == 1) {
            viewModel.deleteUrl(selectedEntry);
        } else {
            // Ids 2 and 3 share one branch: 2 sets isActive to true, 3 sets it to false, and the
            // entry is then written back.
            selectedEntry.isActive = item.getItemId() == 2;
            viewModel.updateUrl(selectedEntry);
        }
        return true;
    }

    public void addUrl(String url, String name) {
        // A new entry starts active and with isLastOkay false, whatever url and name hold.
        UrlEntry entry = new UrlEntry();
        entry.url = url;
        entry.name = name;
        entry.isActive = true;
        entry.isLastOkay = false;
        viewModel.insertUrl(entry);
    }

    // 4: a field is empty, 5: the address is no web address
    public void showError(int error) {
        // Any code other than 5 shows the empty-field message, so code 4 and any unknown code look
        // the same.
        Toast.makeText(requireContext(), error == 5 ? R.string.imexport_url_error_scheme : R.string.imexport_url_error_empty, Toast.LENGTH_LONG).show();
    }

    // downloads the list at url and imports it
    public void openUrl(String url) {
        CouponImporter importer = new CouponImporter((AppCompatActivity) requireActivity(), url, viewModel,
                preferences.getBoolean("importNewPartner", false));
        View view = View.inflate(requireActivity(), R.layout.dialog_statusprogress, null);
        TextView status = view.findViewById(R.id.status);
        // The status starts at 0 and the dialog cannot be dismissed by back or outside taps.
        // ImportTask gets the status view, the dialog and a new counter array of five zeros.
        status.setText("0");
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireActivity()).setTitle(R.string.importieren).setView(view)
                .setCancelable(false).create();
        dialog.show();
        // Each call starts its own thread and dialog without waiting for earlier ones, so
        // acceptSelection with three active lists runs three downloads and shows three dialogs at
        // once.
        new Thread(new ImportTask(importer, new int[]{0, 0, 0, 0, 0}, status, dialog, 0)).start();
    }

    // imports every active list
    public void acceptSelection() {
        if (urlEntries == null) {
            return;
        }
        for (UrlEntry entry : urlEntries) {
            if (entry.isActive) {
                openUrl(entry.url);
            }
        }
    }
}
