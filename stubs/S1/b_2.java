// Stand-in for the GMS/ML Kit internal AIDL Stub base (Binder with attachInterface); no job runs
// through it.
package S1;

import android.os.Binder;
import android.os.IBinder;

public class b_2 extends Binder {
    /**
     * Nothing is attached under the descriptor here, so queryLocalInterface on this Binder gives
     * null.
     */
    public b_2(String descriptor, int flags) {
    }

    public IBinder asBinder() {
        return this;
    }
}
