// Stand-in for com.google.android.gms.common.internal.MethodInvocation (play-services-base); no job runs through it.
package com.google.android.gms.common.internal;

import android.os.Parcelable;

public class MethodInvocation {
    /**
     * Null, unlike the library's creator.
     */
    public static final Parcelable.Creator CREATOR = null;

    public MethodInvocation(Object... values) {
    }
}
