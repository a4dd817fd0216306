// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup (appcompat); no job runs through it.
package m;

import android.os.Handler;

import java.util.ArrayList;

public class f {
    public Handler R;
    public ArrayList T;
}
