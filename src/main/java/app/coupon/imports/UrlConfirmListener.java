package app.coupon.imports;

import android.content.DialogInterface;
import android.widget.EditText;

import de.galrimex.ecm.ui.imexport.ImportUrlBrowserFragment;

/**
 * Confirms the add-URL dialog: both fields are required and the address needs a web scheme.
 */
public final class UrlConfirmListener implements DialogInterface.OnClickListener {

    public final ImportUrlBrowserFragment exp;
    public final EditText adres;
    public final EditText name;

    public UrlConfirmListener(ImportUrlBrowserFragment exp, EditText adres, EditText name)
    {
        this.exp=exp;
        this.adres=adres;
        this.name=name;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {


        // Eingabe holen
        final String url=adres.getText().toString();
        final String uname=name.getText().toString();

        // Url überprüfen
        if(url.length()>0 && uname.length()>0) {

            if(url.startsWith("http://") || url.startsWith("https://")) {
                exp.addUrl(url, uname);
            } else {
                exp.showError(5);
            }

        } else {
            exp.showError(4);
        }
    }
}
