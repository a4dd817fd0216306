// Stand-in for androidx.core.view.accessibility.AccessibilityViewCommand (androidx.core); no job runs through it.
package r0;

import android.view.View;

public interface q_2 {
    boolean m(View view);
}
