// Stand-in for RecyclerView.ItemDecoration (androidx.recyclerview) as Material's carousel debug
// decoration uses it; no job runs through it.
package recycler;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerDecoration {
    public abstract void onDraw(Canvas c, RecyclerView parent);
}
