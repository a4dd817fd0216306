// Stand-in for kotlin.jvm.internal.Intrinsics (kotlin-stdlib); no job runs through it.
package app.check;

public class ParcelValidator {
    public static void checkNotNull(Object value) {
    }

    public static void checkParameter(Object value, String name) {
    }
}
