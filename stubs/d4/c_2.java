// Stand-in for FastAdapter's EventHookUtil touch listener lambda (com.mikepenz.fastadapter.listeners);
// no job runs through it.
package d4;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.listeners.EventHook;

public class c_2 implements View.OnTouchListener {
    public c_2(EventHook eventHook, RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Always false here, while FastAdapter's listener returns what the event hook's onTouch
        // returns.
        return false;
    }
}
