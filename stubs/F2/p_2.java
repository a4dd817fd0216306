// Stand-in for Material's SnackbarManager.SnackbarRecord (material); no job runs through it.
package F2;

import java.lang.ref.WeakReference;

public class p_2 {
    public WeakReference<Object> a;
    public int b;
    public boolean c;
}
