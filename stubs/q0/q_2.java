// Stand-in for androidx.core.view.OnApplyWindowInsetsListener (androidx.core); no job runs through it.
package q0;

import android.view.View;

public interface q_2 {
    j0_2 s(View view, j0_2 insets);
}
