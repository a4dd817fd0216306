// Stand-in for the billing library's internal ImmutableList (zzai); no job runs through it.
package com.google.android.gms.internal.play_billing;

import java.util.Collection;

public class zzai {
    public static zzai n(Collection elements) {
        // Null; the library gives lists.
        return null;
    }

    public static zzai o() {
        return null;
    }
}
