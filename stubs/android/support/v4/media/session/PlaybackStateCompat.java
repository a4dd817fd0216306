// Stand-in for android.support.v4.media.session.PlaybackStateCompat (androidx.media); no job runs through it.
package android.support.v4.media.session;

import android.os.Parcelable;

public class PlaybackStateCompat {
    /**
     * Null here, while the support library's CREATOR rebuilds the playback state from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = null;

    public PlaybackStateCompat(Object... values) {
    }
}
