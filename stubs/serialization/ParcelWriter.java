// Stand-in for com.google.android.gms.common.internal.safeparcel.SafeParcelWriter (play-services-basement); no job runs through it.
package serialization;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes nothing here, while SafeParcelWriter puts each header and value into the parcel.
 */
public class ParcelWriter {
    public static int beginVariableField(Parcel parcel, int id) {
        return 0;
    }

    public static void finishVariableField(Parcel parcel, int start) {
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
    }

    public static void writeString(Parcel parcel, int id, String value) {
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
    }

    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] values, int flags) {
    }
}
