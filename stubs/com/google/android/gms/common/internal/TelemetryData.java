// Stand-in for com.google.android.gms.common.internal.TelemetryData (play-services-base); no job runs through it.
package com.google.android.gms.common.internal;

import android.os.Parcelable;

public class TelemetryData {
    /**
     * Null, unlike the library's creator.
     */
    public static final Parcelable.Creator CREATOR = null;

    public TelemetryData(Object... values) {
    }
}
