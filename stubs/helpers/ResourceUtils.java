// Stand-in for Material's MaterialColors.getColor / MaterialColors.layer
// (com.google.android.material.color); no job runs through it.
package helpers;

import android.content.Context;

public class ResourceUtils {
    public static int getAttrInt(Context context, int attr, int defaultValue) {
        // Returns the default without reading the theme, unlike MaterialColors.getColor; mixColor
        // below gives 0 where MaterialColors.layer blends.
        return defaultValue;
    }

    public static int mixColor(int background, float alpha, int overlay) {
        return 0;
    }
}
