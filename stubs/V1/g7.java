// Stand-in for the hover runnable of androidx.appcompat.view.menu.CascadingMenuPopup (appcompat);
// no job runs through it.
package V1;

import m.e_2;
import m.l_2;
import m.n_2;

public class g7 implements Runnable {
    public g7(Object callback, e_2 info, n_2 item, l_2 menu) {
    }

    @Override
    public void run() {
    }
}
