// Stand-in for androidx.appcompat.view.menu.MenuBuilder.Callback (appcompat); no job runs through it.
package m;

import android.view.MenuItem;

public interface j_2 {
    void r(l_2 menu);

    boolean d(l_2 menu, MenuItem item);
}
