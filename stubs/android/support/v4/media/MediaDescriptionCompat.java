// Stand-in for android.support.v4.media.MediaDescriptionCompat (androidx.media); no job runs through it.
package android.support.v4.media;

public class MediaDescriptionCompat {
    public Object U;

    public MediaDescriptionCompat(Object... values) {
    }
}
