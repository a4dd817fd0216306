// Stand-in for androidx.recyclerview's RecyclerView.ViewHolder as the inlined ItemTouchHelper.startDrag
// in app.coupon.ui.LongClickHandler (kind 1) names it; no job runs through it.
package app.recycler;

import android.view.View;

public class RecyclerHolder {
    public View itemView;
}
