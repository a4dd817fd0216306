package app.coupon.imports;

import android.content.DialogInterface;

import de.galrimex.ecm.R;
import de.galrimex.ecm.ui.imexport.ImportUrlBrowserFragment;

/**
 * Value 0 adds the community list, any other value just closes the dialog.
 */
public final class ImportDialogListener implements DialogInterface.OnClickListener {

    public final int ok;
    public final ImportUrlBrowserFragment ent;

    public ImportDialogListener(ImportUrlBrowserFragment entry, int ok) {
        this.ok=ok;

        this.ent=entry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch(ok) {
            case 0:
                ent.addUrl(ent.getString(R.string.url_community),ent.getString(R.string.Einkauf));

                // Both choices set the preference to true.
                ent.preferences.edit().putBoolean("pref_community_liste", true).apply();
                break;

            default:
                dialog.dismiss();

                ent.preferences.edit().putBoolean("pref_community_liste", true).apply();
        }
    }



}
