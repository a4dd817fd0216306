/*
 * Static delegate to IteratorHelper.concat, so a null operand becomes the text null rather than
 * throwing.
 */
package app.tasks;

/**
 * The two-string join of the coupon list's unit suffixes
 * (CouponsAdapter: " fach", " Extra", " €", " %"), the same join as IteratorHelper.concat.
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static String concat(String first, String second) {
        return IteratorHelper.concat(first, second);
    }
}
