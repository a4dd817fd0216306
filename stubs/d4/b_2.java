// Stand-in for FastAdapter's EventHookUtil long-click listener lambda
// (com.mikepenz.fastadapter.listeners); no job runs through it.
package d4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.listeners.EventHook;

public class b_2 implements View.OnLongClickListener {
    public b_2(EventHook eventHook, RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public boolean onLongClick(View view) {
        // Always false here, while FastAdapter's listener returns what the event hook's
        // onLongClick returns.
        return false;
    }
}
