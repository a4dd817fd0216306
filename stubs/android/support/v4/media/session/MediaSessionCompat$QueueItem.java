// Stand-in for android.support.v4.media.session.MediaSessionCompat.QueueItem (androidx.media); no job runs through it.
package android.support.v4.media.session;

public class MediaSessionCompat$QueueItem {
    public MediaSessionCompat$QueueItem(Object... values) {
    }
}
