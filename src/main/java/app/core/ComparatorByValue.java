package app.core;

import java.util.Comparator;

/**
 * Comparator chosen by kind. Kind 4 orders values by their natural order (the store names of
 * community step three alphabetically).
 */
public final class ComparatorByValue implements Comparator<Object> {
    public final int kind;

    public ComparatorByValue(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        return ((Comparable<Object>) a).compareTo(b);
    }
}
