package app.coupon.imports;

import android.content.DialogInterface;
import android.widget.EditText;

import de.galrimex.ecm.ui.imexport.ImportUrlBrowserFragment;

public final class UrlConfirmListener implements DialogInterface.OnClickListener {

    public final ImportUrlBrowserFragment fragment;
    public final EditText urlInput;
    public final EditText nameInput;

    public UrlConfirmListener(ImportUrlBrowserFragment fragment, EditText urlInput, EditText nameInput)
    {
        this.fragment=fragment;
        this.urlInput=urlInput;
        this.nameInput=nameInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {


        // Eingabe holen
        final String url=urlInput.getText().toString();
        final String name=nameInput.getText().toString();

        // Url überprüfen
        if(url.length()>0 && name.length()>0) {

            // The inputs are not trimmed and the prefix test is case-sensitive, so a URL with a
            // leading space or an upper-case scheme gets error 5.
            if(url.startsWith("http://") || url.startsWith("https://")) {
                fragment.addUrl(url, name);
            } else {
                fragment.showError(5);
            }

        } else {
            fragment.showError(4);
        }
    }
}
