// Stand-in for androidx.collection.SimpleArrayMap as coordinatorlayout's DirectedAcyclicGraph uses
// it; no job runs through it.
package app.collect;

public class LookupMap {
    public LookupMap(int capacity) {
    }

    public Object get(Object key) {
        return null;
    }
}
