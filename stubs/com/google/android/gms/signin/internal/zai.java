// Stand-in for com.google.android.gms.signin.internal.SignInRequest (play-services-base, zai); no job runs through it.
package com.google.android.gms.signin.internal;

import android.os.Parcelable;

public class zai {
    /**
     * Null, unlike the library's creator.
     */
    public static final Parcelable.Creator CREATOR = null;

    public zai(Object... values) {
    }
}
