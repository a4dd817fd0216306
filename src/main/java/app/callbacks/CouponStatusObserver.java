/*
 * Waits for the coupon-list LiveData of the home fragment and, for kind 1, starts one background
 * import. It finds the active entry for the community list and builds a CouponImporter that
 * honours the importNewPartner preference. It then shows a progress dialog that cannot be
 * cancelled and runs ImportTask on a new thread, handing it the dialog and its status text. The
 * done flag holds this to a single run per observer.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.coupon.UrlEntry;
import app.coupon.imports.CouponImporter;
import app.coupon.imports.ImportTask;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.home.HomeFragment;

import java.util.List;

/**
 * Kind 1: the home screen's community list update (HomeClickListener kind 1). It gets the coupon lists once and
 * imports the active community list (R.string.XML_army) as the web import does, then stores the date of this
 * download, which CommunityUpdateRunnable compares with the server's.
 */
public final class CouponStatusObserver implements Observer {
    public final HomeFragment fragment;
    public final int kind;
    public final MainViewModel viewModel;
    /** Later deliveries of the lists (the import changes the tables) start no second import. */
    public boolean done;

    public CouponStatusObserver(HomeFragment fragment, int kind, MainViewModel viewModel) {
        this.fragment = fragment;
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null delivery returns before done is set, so the next non-null list can still start
        // the import.
        if (kind != 1 || done || obj == null) {
            return;
        }
        // Set before the loop, so a list with no matching active entry also ends all further
        // imports.
        done = true;
        String community = fragment.getString(R.string.XML_army);
        for (Object element : (List) obj) {
            UrlEntry entry = (UrlEntry) element;
            if (entry.isActive && community.equals(entry.url)) {
                // The hosting activity must be an AppCompatActivity or this cast throws.
                CouponImporter importer = new CouponImporter((AppCompatActivity) fragment.requireActivity(), entry.url,
                        viewModel, fragment.prefs.getBoolean("importNewPartner", false));
                View view = View.inflate(fragment.requireActivity(), R.layout.dialog_statusprogress, null);
                TextView status = view.findViewById(R.id.status);
                status.setText("0");
                AlertDialog dialog = new MaterialAlertDialogBuilder(fragment.requireActivity()).setTitle(R.string.importieren)
                        .setView(view).setCancelable(false).create();
                dialog.show();
                // The import runs off the main thread, and this method returns at once with the
                // dialog still showing.
                new Thread(new ImportTask(importer, new int[]{0, 0, 0, 0, 0}, status, dialog, 0)).start();
                // The date is stored when the import starts, not when it ends, because ImportTask
                // is still running at this point.
                fragment.prefs.edit().putLong("oldCommunityFileDate_2", System.currentTimeMillis()).apply();
            }
        }
    }
}
