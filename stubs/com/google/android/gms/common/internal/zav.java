// Stand-in for com.google.android.gms.common.internal.ResolveAccountResponse (play-services-base, zav); no job runs through it.
package com.google.android.gms.common.internal;

import android.os.Parcelable;

public class zav {
    /**
     * Null, unlike the library's creator.
     */
    public static final Parcelable.Creator CREATOR = null;

    public zav(Object... values) {
    }
}
