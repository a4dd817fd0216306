// Stand-in for androidx.core's ColorUtils.TEMP_ARRAY (androidx.core.graphics); no job runs through it.
package color;

public class ColorMath {
    public static final ThreadLocal tempArray = new ThreadLocal();
}
