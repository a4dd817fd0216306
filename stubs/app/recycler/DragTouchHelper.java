// Stand-in for androidx.recyclerview's ItemTouchHelper as the inlined ItemTouchHelper.startDrag
// in app.coupon.ui.LongClickHandler (kind 1) names it; no job runs through it.
package app.recycler;

import android.view.VelocityTracker;
import android.view.View;

public class DragTouchHelper {
    public DragCallback callback;
    public View recyclerView;
    public VelocityTracker velocityTracker;
    public float dx;
    public float dy;

    /**
     * Does nothing, whereas ItemTouchHelper starts a drag or swipe.
     */
    public void select(RecyclerHolder holder, int actionState) {
    }
}
