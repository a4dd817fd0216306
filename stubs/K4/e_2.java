// Stand-in for kotlin-stdlib's Intrinsics (kotlin.jvm.internal), as the FastAdapter copy in
// app/ecm/ViewEventBinder calls it; no job runs through it.
package K4;

public class e_2 {
    public static void e(Object value, String name) {
    }

    public static void d(Object value, String expression) {
    }

    public static String i(String first, String second) {
        return first + second;
    }
}
