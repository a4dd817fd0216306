// Stand-in for Material's BaseTransientBottomBar (material); no job runs through it.
package F2;

import android.os.Handler;
import android.os.Looper;

public class k_2 {
    /**
     * No callback here, unlike Material's handler, which shows and dismisses bars on its messages.
     */
    public static final Handler y = new Handler(Looper.getMainLooper());
}
