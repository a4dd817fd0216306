// Stand-in for kotlin.jvm.internal.Intrinsics (kotlin-stdlib); no job runs through it.
package util;

public class ParcelValidator {
    /**
     * Does nothing on a null value here, unlike Kotlin's Intrinsics, which throws a
     * NullPointerException.
     */
    public static void checkNotNull(Object value, String name) {
    }
}
