// Stand-in for Material's ClearTextEndIconDelegate (com.google.android.material.textfield), which the
// library keeps package-private; no job of the app runs through it (ClickDispatcher action 0).
package app.ui.listeners;

import android.widget.EditText;

public class ClearableField {
    public EditText editText;

    public void reset() {
    }
}
