// Stand-in for androidx.recyclerview.widget.ViewBoundsCheck.Callback (recyclerview); no job runs through it.
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Every bound getter here returns a fixed 0, whereas RecyclerView's own callbacks report the real
 * parent and child edges.
 */
public class BoundsCallback {
    public int kind;
    public RecyclerView.LayoutManager layoutManager;

    public int getParentStart() {
        return 0;
    }

    public int getParentEnd() {
        return 0;
    }

    public int getChildStart(View view) {
        return 0;
    }

    public int getChildEnd(View view) {
        return 0;
    }
}
