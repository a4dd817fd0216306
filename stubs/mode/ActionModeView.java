// Stand-in for androidx.appcompat.view.SupportActionModeWrapper (appcompat); no job runs through it.
package mode;

import android.view.ActionMode;

public abstract class ActionModeView extends ActionMode {
}
