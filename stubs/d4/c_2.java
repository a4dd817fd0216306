// Stand-in for FastAdapter's EventHookUtil touch listener lambda (com.mikepenz.fastadapter.listeners);
// no job runs through it.
package d4;

import android.view.MotionEvent;
import android.view.View;

public class c_2 implements View.OnTouchListener {
    public c_2(c4.a_2 eventHook, U0.w0 viewHolder) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
