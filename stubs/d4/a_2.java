// Stand-in for FastAdapter's EventHookUtil click listener lambda (com.mikepenz.fastadapter.listeners);
// no job runs through it.
package d4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.listeners.EventHook;

public class a_2 implements View.OnClickListener {
    public a_2(EventHook eventHook, RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * Does nothing here, while FastAdapter's listener passes the click to the event hook with the
     * item's position.
     */
    @Override
    public void onClick(View view) {
    }
}
