// Stand-in for com.google.android.gms.common.moduleinstall.ModuleInstallResponse (play-services-base); no job runs through it.
package com.google.android.gms.common.moduleinstall;

import android.os.Parcelable;

public class ModuleInstallResponse {
    /**
     * Null, unlike the library's creator.
     */
    public static final Parcelable.Creator CREATOR = null;

    public ModuleInstallResponse(Object... values) {
    }
}
