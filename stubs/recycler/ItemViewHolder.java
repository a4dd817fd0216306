// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder (recyclerview); no job runs through it.
package recycler;

public class ItemViewHolder {
}
