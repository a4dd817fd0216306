// Stand-in for Material's MaterialAttributes.resolveBoolean (com.google.android.material.resources);
// no job runs through it.
package attrs;

import android.content.Context;

public class ThemeUtils {
    /**
     * Returns the default without reading the theme, unlike MaterialAttributes.resolveBoolean.
     */
    public static boolean getBoolean(Context context, int attr, boolean defaultValue) {
        return defaultValue;
    }
}
