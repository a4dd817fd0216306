// Stand-in for androidx.customview.widget.ExploreByTouchHelper (androidx.customview); no job runs through it.
package app.touch;

import android.view.View;

import app.accessibility.NodeInfo;

import java.util.ArrayList;

public abstract class VirtualViewHelper {
    /**
     * Accepts a null host, which ExploreByTouchHelper rejects.
     */
    public VirtualViewHelper(View host) {
    }

    public abstract void collectVirtualViews(ArrayList list);

    public abstract void populateNode(int virtualViewId, NodeInfo node);
}
