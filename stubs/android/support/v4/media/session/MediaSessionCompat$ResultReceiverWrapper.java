// Stand-in for android.support.v4.media.session.MediaSessionCompat.ResultReceiverWrapper (androidx.media); no job runs through it.
package android.support.v4.media.session;

public class MediaSessionCompat$ResultReceiverWrapper {
    public Object M;
}
