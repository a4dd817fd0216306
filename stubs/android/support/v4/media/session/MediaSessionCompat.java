// Stand-in for android.support.v4.media.session.MediaSessionCompat (androidx.media); no job runs through it.
package android.support.v4.media.session;

public class MediaSessionCompat {
    public static class QueueItem {
        public QueueItem(Object... values) {
        }
    }

    public static class ResultReceiverWrapper {
        public Object M;
    }

    public static class Token {
        public Token(Object... values) {
        }
    }
}
