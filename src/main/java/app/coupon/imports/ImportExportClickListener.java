/*
 * Routes one click on the import/export screen by kind: 0 opens a system file picker, 1 navigates
 * to nav_imp_url, 2 starts an export, and any other value navigates to nav_imp_host. The picker
 * and export intents go out through the fragment's importLauncher and exportLauncher.
 */
package app.coupon.imports;

import android.content.Intent;
import android.view.View;

import androidx.navigation.Navigation;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.imexport.ImportExportFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ImportExportClickListener implements View.OnClickListener {

    public final ImportExportFragment fragment;
    public final int kind;

    public ImportExportClickListener(ImportExportFragment fragment, int kind) {

        this.kind=kind;
        this.fragment=fragment;
    }

    @Override
    public final void onClick(View v) {
        switch(kind) {
            case 0:
                // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the picker to documents that
                // can be opened as a stream.
                Intent fileintent = new Intent(Intent.ACTION_GET_CONTENT);

                fileintent.addCategory(Intent.CATEGORY_OPENABLE);

                // Alle Dateitypen zulassen
                fileintent.setType("*/*");

                fragment.importLauncher.launch(fileintent);

                break;

            case 1:
                Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(R.id.nav_imp_url, null, null);
                break;

            case 2:
                startExport();
                break;


            default:
                Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(R.id.nav_imp_host, null, null);
                break;
        }

    }

    /**
     * ACTION_CREATE_DOCUMENT lets the user choose where to save. The suggested title is "ECM "
     * plus day_month_year_hour_minute with the .ecm extension, while the declared MIME type is
     * text/csv.
     */
    private void startExport() {
        Intent csvintent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        csvintent.addCategory(Intent.CATEGORY_OPENABLE);
        csvintent.setType("text/csv");

        Date now=new Date();
        SimpleDateFormat format=new SimpleDateFormat("dd_MM_yyyy_HH_mm", Locale.getDefault());

        csvintent.putExtra(Intent.EXTRA_TITLE,"ECM "+ format.format(now) +".ecm");

        fragment.exportLauncher.launch(csvintent);
    }

}
