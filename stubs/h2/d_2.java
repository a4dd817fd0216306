// Stand-in for Material's BottomSheetDialog (material); no job runs through it.
package h2;

import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class d_2 {
    public c_2 Y;
    public BottomSheetBehavior R;
    public View U;

    public Window getWindow() {
        return null;
    }
}
