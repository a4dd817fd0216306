// Stand-in for Material's PasswordToggleEndIconDelegate (com.google.android.material.textfield), which
// the library keeps package-private; no job of the app runs through it (ClickDispatcher action 2).
package app.ui.listeners;

import android.widget.EditText;

public class CouponOrderInfo {
    public EditText passwordField;

    public void reset() {
    }
}
