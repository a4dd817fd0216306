// Stand-in for Material's TextAppearanceFontCallback (material); no job runs through it.
package app.text;

import android.graphics.Typeface;

public abstract class FontCallback {
    public abstract void onFontFailed(int reason);

    public abstract void onFontLoaded(Typeface typeface, boolean fontResolved);
}
