// Stand-in for androidx.recyclerview's ItemTouchHelper.Callback as the inlined ItemTouchHelper.startDrag
// in app.coupon.ui.LongClickHandler (kind 1) names it; no job runs through it.
package app.recycler;

public class DragCallback {
    public int movementFlags() {
        return 0;
    }

    /**
     * Always 0, unlike ItemTouchHelper's convertToAbsoluteDirection, which maps relative flags.
     */
    public static int toAbsoluteDirection(int flags, int layoutDirection) {
        return 0;
    }
}
