// Stand-in for androidx.collection.ArrayMap as androidx.transition's TransitionValuesMaps uses it;
// no job runs through it.
package T;

public class f {
    public f(int capacity) {
    }
}
