// Stand-in for androidx.appcompat.widget.MenuItemHoverListener (appcompat); no job runs through it.
package n;

import m.l_2;
import m.n_2;

public interface y0_2 {
    void g(l_2 menu, n_2 item);

    void o(l_2 menu, n_2 item);
}
