// Stand-in for androidx.core.graphics.TypefaceCompat (androidx.core); no job runs through it.
package app.typeface;

import android.content.Context;
import android.graphics.Typeface;
import app.fonts.FontFetchResult;

public class Typefaces {
    public static final Typefaces factory = new Typefaces();

    /**
     * Returns null, unlike TypefaceCompat, which builds a typeface from the fonts.
     */
    public Typeface createFromFontInfo(Context context, FontFetchResult[] fonts, int style) {
        return null;
    }
}
