// Stand-in for android.support.v4.media.session.MediaSessionCompat.Token (androidx.media); no job runs through it.
package android.support.v4.media.session;

public class MediaSessionCompat$Token {
    public MediaSessionCompat$Token(Object... values) {
    }
}
