// Stand-in for kotlin.jvm.internal.Intrinsics (kotlin-stdlib); no job runs through it.
package app.checks;

public class ParcelValidator {
    public static void checkParameterNotNull(Object value, String name) {
    }

    public static void checkValueNotNull(Object value, String name) {
    }

    public static void checkNotNullParameter(Object value, String name) {
    }

    public static void checkNotNullExpressionValue(Object value, String name) {
    }
}
