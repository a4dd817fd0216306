// Stand-in for RecyclerView.ItemAnimator.ItemHolderInfo (recyclerview); no job runs through it.
package itemanim;

public class Callback {
}
