// Stand-in for android.support.v4.media.MediaBrowserCompat.MediaItem (androidx.media); no job runs through it.
package android.support.v4.media;

public class MediaBrowserCompat$MediaItem {
    /**
     * Keeps none of its arguments, while the real MediaItem keeps its flags and description.
     */
    public MediaBrowserCompat$MediaItem(Object... values) {
    }
}
