// Stand-in for the orders adapter as the inlined ItemTouchHelper.startDrag in
// app.coupon.ui.LongClickHandler (kind 1) names it; no job runs through it.
package app.orders;

public class OrdersAdapter {
    public Listener listener;

    public static class Listener {
        public app.recycler.DragTouchHelper touchHelper;
    }
}
