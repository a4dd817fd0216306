// Stand-in for androidx.recyclerview.widget.ViewBoundsCheck.BoundFlags (recyclerview); no job runs through it.
package bounds;

public class ViewBounds {
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;
    public int flags;

    public boolean check() {
        // Always false; BoundFlags compares bounds.
        return false;
    }
}
