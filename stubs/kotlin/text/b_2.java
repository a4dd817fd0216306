// Stand-in for kotlin.text.StringsKt (kotlin-stdlib); no job runs through it.
package kotlin.text;

public class b_2 {
    public static boolean n(String value) {
        return false;
    }

    public static boolean z(String value, String prefix, boolean ignoreCase) {
        return value.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
