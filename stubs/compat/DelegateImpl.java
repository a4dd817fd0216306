// Stand-in for androidx.appcompat.app.AppCompatDelegateImpl (appcompat); no job runs through it.
package compat;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.ViewPropertyAnimatorCompat;

public class DelegateImpl {
    public Object actionModePopup;
    public Window window;
    public Runnable showActionModePopup;
    public View actionModeView;
    public ViewPropertyAnimatorCompat fadeAnim;
    public Object actionMode;
    public ViewGroup subDecor;

    public void refreshState() {
    }
}
