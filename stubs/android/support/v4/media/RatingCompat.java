// Stand-in for android.support.v4.media.RatingCompat (androidx.media); no job runs through it.
package android.support.v4.media;

import android.os.Parcelable;

public class RatingCompat {
    /**
     * Null here, while the support library's CREATOR rebuilds the rating from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = null;

    public RatingCompat(Object... values) {
    }
}
