// Stand-in for RecyclerView.ViewHolder (androidx.recyclerview) as FastAdapter's EventHookUtil names
// it; no job runs through it.
package U0;

public class w0 {
}
