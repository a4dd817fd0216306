// Stand-in for androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader (emoji2); no job runs through it.
package app.emoji;

import android.content.Context;
import app.ecm.LoadCallback;
import app.fonts.FontFetchResult;

public class FontRequestLoader {
    public final Object lock = new Object();
    public LoadCallback callback;
    public Object config;
    public Context context;

    public FontFetchResult fetch() {
        // Null here; androidx queries the font provider.
        return null;
    }

    public void finish() {
    }
}
