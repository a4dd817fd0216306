/*
 * Handles a button of a dialog shown by ImportUrlBrowserFragment: choice 0 adds the community URL
 * under the R.string.Einkauf name, and any other choice dismisses the dialog. Both paths set
 * pref_community_liste to true, so the answer is recorded either way.
 */
package app.coupon.imports;

import android.content.DialogInterface;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.imexport.ImportUrlBrowserFragment;

public final class ImportDialogListener implements DialogInterface.OnClickListener {

    public final int choice;
    public final ImportUrlBrowserFragment fragment;

    public ImportDialogListener(ImportUrlBrowserFragment fragment, int choice) {
        this.choice=choice;

        this.fragment=fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch(choice) {
            case 0:
                fragment.addUrl(fragment.getString(R.string.url_community),fragment.getString(R.string.Einkauf));

                fragment.preferences.edit().putBoolean("pref_community_liste", true).apply();
                break;

            default:
                dialog.dismiss();

                fragment.preferences.edit().putBoolean("pref_community_liste", true).apply();
        }
    }



}
