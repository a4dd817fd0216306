/*
 * Left-swipe handling for a RecyclerView. The constructor attaches itself through an
 * ItemTouchHelper, so building a subclass is enough to enable swiping. Both drawing and the end of
 * a swipe ask the subclass to fill a fresh list of buttons each time, and only the first button is
 * used. An empty list means no background is drawn and no callback runs.
 */
package de.galrimex.ecm.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;

/**
 * Swipe to the left on a row of the list: the row's buttons (instantiateButtons) are drawn in their colour under
 * it, and a finished swipe hands the row's position to the first button's listener.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    public final Context context;
    public final RecyclerView recyclerView;
    private final Paint paint = new Paint();

    public SwipeHelper(Context context, RecyclerView recyclerView) {
        // No drag directions and only LEFT swipes, so rows are never moved and right swipes are
        // ignored.
        super(0, ItemTouchHelper.LEFT);
        this.context = context;
        this.recyclerView = recyclerView;
        // Attaching here means no separate setup call is needed after construction.
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    /**
     * Raw list that the subclass fills with SwipeButton items; it is rebuilt on every drawn frame
     * and on every swipe.
     */
    public abstract void instantiateButtons(ArrayList list);

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        ArrayList<SwipeButton> buttons = new ArrayList<>();
        instantiateButtons(buttons);
        if (!buttons.isEmpty()) {
            // The adapter position of the swiped row goes to the listener, which has to remove the
            // row or rebind it, because the touch helper leaves the row swiped out.
            buttons.get(0).listener.onItemRemoved(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            ArrayList<SwipeButton> buttons = new ArrayList<>();
            instantiateButtons(buttons);
            if (!buttons.isEmpty()) {
                View item = viewHolder.itemView;
                paint.setColor(buttons.get(0).color);
                // The rectangle runs from the row's right edge back by the swipe distance, since
                // dX is negative. For example, dX -120 on a row ending at 1080 fills 960 to 1080.
                c.drawRect(item.getRight() + dX, item.getTop(), item.getRight(), item.getBottom(), paint);
            }
        }
        // The super call moves the row itself for every action state, including drags and
        // rightward offsets.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
