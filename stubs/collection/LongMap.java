// Stand-in for androidx.collection.LongSparseArray (androidx.collection); no job runs through it.
package collection;

public class LongMap {
    public Object[] values;
    public boolean garbage;

    public int size() {
        // Always 0; LongSparseArray counts.
        return 0;
    }

    public Object valueAt(int index) {
        return null;
    }
}
