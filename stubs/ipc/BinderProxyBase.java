// Stand-in for play-services-basement's AIDL proxy base (com.google.android.gms.internal.common.zza);
// no job runs through it.
package ipc;

import android.os.IBinder;

public class BinderProxyBase {
    public BinderProxyBase(IBinder binder, String descriptor, int transactionOffset) {
    }
}
