// Stand-in for the GMS internal AIDL Proxy base (zza: remote binder plus descriptor); no job runs
// through it.
package S1;

import android.os.IBinder;

public class a_2 {
    public final IBinder remote;

    public a_2(IBinder remote, String descriptor, int flags) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return remote;
    }
}
