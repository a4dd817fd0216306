// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (play-services-base); no job runs through it.
package com.google.android.gms.auth.api.signin;

import android.os.Parcelable;

public class GoogleSignInAccount {
    /**
     * Null, unlike the library's creator.
     */
    public static final Parcelable.Creator CREATOR = null;

    public GoogleSignInAccount(Object... values) {
    }
}
