/*
 * Binder proxy that hands the binder, descriptor and transaction offset straight to
 * BinderProxyBase and adds no code of its own.
 */
package app.binding;

import android.os.IBinder;

import ipc.BinderProxyBase;

public final class RemoteBinderProxy extends BinderProxyBase implements BinderCallbacks {
    public RemoteBinderProxy(IBinder binder, String descriptor, int transactionOffset) {
        super(binder, descriptor, transactionOffset);
    }
}
