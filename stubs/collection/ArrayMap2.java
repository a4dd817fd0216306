// Stand-in for androidx.collection.SimpleArrayMap (androidx.collection); no job runs through it.
package collection;

public class ArrayMap2 {
    public ArrayMap2(int capacity) {
    }

    public Object get(Object key) {
        return null;
    }

    public Object put(Object key, Object value) {
        return null;
    }

    public int indexOfKey(Object key) {
        return -1;
    }

    public Object valueAt(int index) {
        return null;
    }

    public Object removeAt(int index) {
        return null;
    }

    public Object remove(Object key) {
        return null;
    }
}
