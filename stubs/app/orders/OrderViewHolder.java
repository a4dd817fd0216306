// Stand-in for the orders row holder as the inlined ItemTouchHelper.startDrag in
// app.coupon.ui.LongClickHandler (kind 1) names it; no job runs through it.
package app.orders;

import app.recycler.RecyclerHolder;

public class OrderViewHolder extends RecyclerHolder {
}
