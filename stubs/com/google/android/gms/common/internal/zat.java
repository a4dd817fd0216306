// Stand-in for com.google.android.gms.common.internal.ResolveAccountRequest (play-services-base, zat); no job runs through it.
package com.google.android.gms.common.internal;

import android.os.Parcelable;

public class zat {
    /**
     * Null, unlike the library's creator.
     */
    public static final Parcelable.Creator CREATOR = null;

    public zat(Object... values) {
    }
}
