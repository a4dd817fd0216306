// Stand-in for androidx.core.provider.FontsContractCompat.FontInfo (androidx.core); no job runs through it.
package app.fonts;

import android.net.Uri;

public class FontFetchResult {
    public int status;
    public Uri path;
}
