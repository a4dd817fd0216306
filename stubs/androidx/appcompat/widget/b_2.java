// Stand-in for androidx.appcompat.widget.ActionMenuPresenter (appcompat); no job runs through it.
package androidx.appcompat.widget;

import m.l_2;
import m.w_2;

public class b_2 {
    public l_2 O;
    public int k0;
    public w_2 Q;
}
