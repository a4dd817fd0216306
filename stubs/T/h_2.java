// Stand-in for androidx.collection.LongSparseArray as androidx.transition's TransitionValuesMaps uses
// it; no job runs through it.
package T;

public class h_2 {
}
