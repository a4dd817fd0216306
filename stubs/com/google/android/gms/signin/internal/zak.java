// Stand-in for com.google.android.gms.signin.internal.SignInResponse (play-services-base, zak); no job runs through it.
package com.google.android.gms.signin.internal;

import android.os.Parcelable;

public class zak {
    /**
     * Null, unlike the library's creator.
     */
    public static final Parcelable.Creator CREATOR = null;

    public zak(Object... values) {
    }
}
