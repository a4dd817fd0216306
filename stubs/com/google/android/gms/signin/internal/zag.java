// Stand-in for com.google.android.gms.signin.internal.zag (play-services-base); no job runs through it.
package com.google.android.gms.signin.internal;

import android.os.Parcelable;

public class zag {
    /**
     * Null, unlike the library's creator.
     */
    public static final Parcelable.Creator CREATOR = null;

    public zag(Object... values) {
    }
}
