// Stand-in for play-services-basement's API 31 StrictMode helper (zzc); no job runs through it.
package platform;

import android.os.StrictMode;

public class VmPolicyCompat {
    public static StrictMode.VmPolicy.Builder relaxPolicy(StrictMode.VmPolicy.Builder builder) {
        return builder;
    }
}
