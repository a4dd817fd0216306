// Stand-in for Play Billing's internal parcel helper; no job runs through it.
package com.google.android.gms.internal.play_billing;

import android.os.Parcel;
import android.os.Parcelable;

public class F0_2 {
    public static int a;

    public static Object a(Parcel parcel, Parcelable.Creator creator) {
        return null;
    }
}
