// Stand-in for FastAdapter's EventHookUtil long-click listener lambda
// (com.mikepenz.fastadapter.listeners); no job runs through it.
package d4;

import android.view.View;

public class b_2 implements View.OnLongClickListener {
    public b_2(c4.a_2 eventHook, U0.w0 viewHolder) {
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
