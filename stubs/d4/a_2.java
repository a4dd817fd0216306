// Stand-in for FastAdapter's EventHookUtil click listener lambda (com.mikepenz.fastadapter.listeners);
// no job runs through it.
package d4;

import android.view.View;

public class a_2 implements View.OnClickListener {
    public a_2(c4.a_2 eventHook, U0.w0 viewHolder) {
    }

    @Override
    public void onClick(View view) {
    }
}
