/*
 * A final ServiceInterface that passes its binder, descriptor and flags straight to its
 * superclass.
 */
package app.ecm;

import android.os.IBinder;

public final class RemoteServiceProxy extends S1.a_2 implements ServiceInterface {
	public RemoteServiceProxy(IBinder remote, String interfaceDesc, int flags) {
		super(remote, interfaceDesc, flags);
	}
}
