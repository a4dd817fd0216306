// Stand-in for android.support.v4.media.MediaBrowserCompat (androidx.media); no job runs through it.
package android.support.v4.media;

public class MediaBrowserCompat {
    public static class MediaItem {
        public MediaItem(Object... values) {
        }
    }
}
