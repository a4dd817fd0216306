/*
 * Base type for a value checked by a chain of require calls; each call returns the specification
 * that the next call works on. parseVersion and describe are static helpers that do not depend on
 * any instance.
 */
package app.spec;

import kotlin.jvm.functions.Function1;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public abstract class Specification {

    // Parses "major.minor.patch[-description]"; blank or malformed input gives null
    public static androidx.window.core.a_2 parseVersion(String str) {
        if (str == null || kotlin.text.StringsKt.isBlank(str)) {
            return null;
        }
        // Minor and patch are required and the suffix is optional. "1.2" does not match and
        // returns null; "1.2.3-beta" gives 1, 2, 3 and "beta".
        Matcher matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(str);
        if (!matcher.matches()) {
            return null;
        }
        String group = matcher.group(1);
        // A number group too large for int makes parseInt throw NumberFormatException instead of
        // returning null.
        Integer majorValue = group == null ? null : Integer.valueOf(Integer.parseInt(group));
        if (majorValue == null) {
            return null;
        }
        int major = majorValue.intValue();
        String group2 = matcher.group(2);
        Integer minorValue = group2 == null ? null : Integer.valueOf(Integer.parseInt(group2));
        if (minorValue == null) {
            return null;
        }
        int minor = minorValue.intValue();
        String group3 = matcher.group(3);
        Integer patchValue = group3 == null ? null : Integer.valueOf(Integer.parseInt(group3));
        if (patchValue == null) {
            return null;
        }
        int patch = patchValue.intValue();
        String group4 = matcher.group(4);
        if (group4 == null) {
            // Without a suffix the description is "", so "4.0.1" gives 4, 0, 1 and "".
            group4 = "";
        }
        Object unused = androidx.window.core.a_2.R;
        Intrinsics.checkNotNullExpressionValue(group4, "description");
        return new androidx.window.core.a_2(major, minor, patch, group4);
    }

    public abstract Object getValue();

    public abstract Specification require(String str, Function1 condition);

    /**
     * For example, describe(5, "width") returns "width value: 5".
     */
    public static String describe(Object obj, String str) {
        Intrinsics.checkNotNullParameter(obj, "value");
        return str + " value: " + obj;
    }
}
