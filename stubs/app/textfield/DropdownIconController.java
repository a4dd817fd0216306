// Stand-in for com.google.android.material.textfield.DropdownMenuEndIconDelegate (Material); no job runs through it.
package app.textfield;

import android.widget.AutoCompleteTextView;

public class DropdownIconController {
    public AutoCompleteTextView dropdownView;
    public boolean popupShowing;

    public void updateEndIcon(boolean checked) {
    }
}
