// Stand-in for kotlin.collections.CollectionsKt (kotlin-stdlib); no job runs through it.
package app.util;

public class CollectionUtils {
    /**
     * Returns normally, unlike Kotlin's version, which throws ArithmeticException.
     */
    public static void throwIndexOverflow() {
    }
}
