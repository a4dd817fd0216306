// Stand-in for com.google.android.gms.common.internal.safeparcel.SafeParcelReader (play-services-basement); no job runs through it.
package serialization;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Every read here gives 0, false or null and advances nothing, while SafeParcelReader reads each
 * header and value from the parcel.
 */
public class ParcelReader {
    public static int readObjectHeader(Parcel parcel) {
        return 0;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
    }

    public static void skipUnknownField(Parcel parcel, int header) {
    }

    public static int readSize(Parcel parcel, int header) {
        return 0;
    }

    public static int readInt(Parcel parcel, int header) {
        return 0;
    }

    public static long readLong(Parcel parcel, int header) {
        return 0L;
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return false;
    }

    public static String readString(Parcel parcel, int header) {
        return null;
    }

    public static Parcelable readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        return null;
    }

    public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
        return null;
    }

    public static ArrayList readTypedList(Parcel parcel, int header, Parcelable.Creator creator) {
        return null;
    }
}
