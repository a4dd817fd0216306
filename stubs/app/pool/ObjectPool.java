// Stand-in for androidx.core.util.Pools.SimplePool as coordinatorlayout's DirectedAcyclicGraph uses
// it; no job runs through it.
package app.pool;

public class ObjectPool {
    public ObjectPool(int size) {
    }
}
