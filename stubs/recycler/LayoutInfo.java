// Stand-in for androidx.recyclerview.widget.ViewInfoStore.InfoRecord (recyclerview); no job runs through it.
package recycler;

import androidx.core.util.Pools;

import itemanim.Callback;

public class LayoutInfo {
    public static Pools.SimplePool POOL;
    public int flags;
    public Callback preInfo;
    public Callback postInfo;

    public static LayoutInfo obtain() {
        // Always null here, while InfoRecord.obtain takes a record from the pool or makes a new
        // one.
        return null;
    }
}
