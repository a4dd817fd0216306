// Stand-in for Play Billing's internal in-app billing service proxy; no job runs through it.
package com.google.android.gms.internal.play_billing;

import android.os.Parcel;

public class C0_2 {
    public Parcel d() {
        return null;
    }

    public Parcel f(Parcel parcel, int code) {
        return null;
    }
}
