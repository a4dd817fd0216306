// Stand-in for androidx.core.view.ViewCompat.requestApplyInsets (androidx.core); no job runs through it.
package viewcompat;

import android.view.View;

public class ViewGroupHelper {
    /**
     * Empty here, while ViewCompat forwards the request to the view.
     */
    public static void requestApplyInsets(View view) {
    }
}
