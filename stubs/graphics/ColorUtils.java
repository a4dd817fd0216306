// Stand-in for androidx.core's ColorUtils.setAlphaComponent / compositeColors
// (androidx.core.graphics); no job runs through it.
package graphics;

public class ColorUtils {
    public static int withAlpha(int color, int alpha) {
        // Always 0 here, while setAlphaComponent returns the color with its alpha replaced and
        // compositeColors blends the two colors.
        return 0;
    }

    public static int blend(int foreground, int background) {
        return 0;
    }
}
