// Stand-in for android.support.v4.media.MediaMetadataCompat (androidx.media); no job runs through it.
package android.support.v4.media;

import android.os.Parcelable;

public class MediaMetadataCompat {
    /**
     * Null here, while the support library's CREATOR rebuilds the object from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = null;

    public MediaMetadataCompat(Object... values) {
    }
}
