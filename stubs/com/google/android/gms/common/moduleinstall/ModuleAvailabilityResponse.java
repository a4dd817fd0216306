// Stand-in for com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse (play-services-base); no job runs through it.
package com.google.android.gms.common.moduleinstall;

import android.os.Parcelable;

public class ModuleAvailabilityResponse {
    /**
     * Null, unlike the library's creator.
     */
    public static final Parcelable.Creator CREATOR = null;

    public ModuleAvailabilityResponse(Object... values) {
    }
}
