/*
 * Stateless static helpers: string concatenation in three forms, building and freezing small
 * HashMaps, and creating ClassCastException instances for callers to throw.
 */
package app.tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Small helpers shared by several call sites: string joins (the
 * coupon export, request checks), and the tag maps and failures of the ML Kit telemetry encoders.
 */
public final class IteratorHelper {

    private IteratorHelper() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String appendPart(String text, String part) {
        return text + part;
    }

    /**
     * Plain concatenation, so a null value or part appears as the text null instead of throwing.
     */
    public static String buildMessage(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** A one-entry map of an annotation type to its value. */
    public static HashMap mapOf(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /** The map of one tag level, passed on as the value of the next level out. */
    public static Object nextTag(HashMap inner, int tag) {
        return inner;
    }

    /**
     * The map is copied before wrapping, so later changes to map do not show through. Writes to
     * the result throw UnsupportedOperationException.
     */
    public static Map freeze(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    public static Map frozenCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /** The failure of an encoder that takes no values. */
    public static RuntimeException unsupported(Object value) {
        // The exception is returned, not thrown, so callers write throw unsupported(value).
        // String.valueOf turns a null value into text.
        return new ClassCastException(String.valueOf(value));
    }

    /** The failure for an entry the registrar cannot take. */
    public static RuntimeException errorFromNext(Iterator iterator) {
        // Takes one element from the iterator for the message; an empty iterator throws
        // NoSuchElementException here instead.
        return new ClassCastException(String.valueOf(iterator.next()));
    }
}
