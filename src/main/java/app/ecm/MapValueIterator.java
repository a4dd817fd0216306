/*
 * An Iterator that adapts an iterator over Map entries so that it yields only each entry's value.
 * remove is delegated to the wrapped iterator.
 */
package app.ecm;

import java.util.Iterator;
import java.util.Map;

public final class MapValueIterator implements Iterator {
    public final Iterator iterator;

    public MapValueIterator(Iterator iterator) {
        // Calling getClass throws a NullPointerException at construction when the iterator is
        // null.
        iterator.getClass();
        this.iterator = iterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Throws ClassCastException if the wrapped iterator yields anything other than a
        // Map.Entry.
        return ((Map.Entry) this.iterator.next()).getValue();
    }

    @Override // java.util.Iterator
    public final void remove() {
        this.iterator.remove();
    }
}
