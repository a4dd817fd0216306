// Stand-in for Material's BottomSheetDialog.EdgeToEdgeCallback (material); no job runs through it.
package h2;

import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.WindowInsetsCompat;

public class c_2 extends BottomSheetBehavior.BottomSheetCallback {
    public c_2(View bottomSheet, WindowInsetsCompat insets) {
    }

    public void e(Window window) {
    }

    /**
     * Empty; the library updates the sheet's padding here.
     */
    @Override
    public void onStateChanged(View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
