/*
 * Manages one service binding on behalf of a host. bindService asks the host's strategy to bind.
 * The platform callbacks then record the binder and component name and pass each event on to every
 * ServiceConnection held in the connections map. After a successful bind, a timeout message keyed
 * by the provider is queued on the host handler, and either callback removes it. Both callbacks
 * run under the host's lock, and a died binding is handled exactly like a disconnect.
 */
package app.binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

import platform.VmPolicyCompat;

public final class BoundServiceConnection implements ServiceConnection {

    public final ServiceHost host;
    public final ConnectionProvider provider;
    /**
     * Values are ServiceConnection instances. Both callbacks walk them while holding host.lock and
     * forward the same name and binder to each one.
     */
    public final HashMap connections;
    /**
     * Tracked as a plain number: 2 after construction, after a disconnect or after a failed bind;
     * 3 while a bind is pending; 1 once connected.
     */
    public int state;
    public ComponentName componentName;
    public IBinder binder;
    public boolean bound;

    public BoundServiceConnection(ServiceHost host, ConnectionProvider provider) {
        this.host = host;
        this.provider = provider;
        this.connections = new HashMap();
        this.state = 2;

    }

    public final void bindService(String action, Executor executor) {
        this.state = 3;
        StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
        // From API 31 on, the current VM policy is swapped for a relaxed copy built from it, only
        // while the bind runs. The finally block puts the saved policy back even if bind throws.
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(VmPolicyCompat.relaxPolicy(new StrictMode.VmPolicy.Builder(policy)).build());
        }

        try {
            this.bound = this.host.strategy.bind(this.host.context, action, this.provider.createIntent(this.host.context), this, executor);
            if (this.bound) {
                // Timeout message; removed again once the service connects or disconnects.
                android.os.Message msg = this.host.handler.obtainMessage(1, this.provider);
                this.host.handler.sendMessageDelayed(msg, this.host.timeout);
            } else {
                this.state = 2;

                // A refused bind is still undone through the strategy. Any
                // IllegalArgumentException from unbind is swallowed, so the failure ends with
                // bound false and state back at 2.
                try {
                    this.host.strategy.unbind(this.host.context, this);
                } catch (IllegalArgumentException ex) {
                    ;
                }
            }
        } finally {
            StrictMode.setVmPolicy(policy);
        }

    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (this.host.lock) {
            this.host.handler.removeMessages(1, this.provider);
            this.binder = service;
            this.componentName = name;
            Iterator iterator = this.connections.values().iterator();

            while (iterator.hasNext()) {
                ServiceConnection l = (ServiceConnection) iterator.next();
                l.onServiceConnected(name, service);
            }

            // State becomes 1 only after every listener has been told, and all of it happens under
            // the lock.
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (this.host.lock) {
            this.host.handler.removeMessages(1, this.provider);
            this.binder = null;
            this.componentName = name;
            Iterator iterator = this.connections.values().iterator();

            while (iterator.hasNext()) {
                ServiceConnection l = (ServiceConnection) iterator.next();
                l.onServiceDisconnected(name);
            }

            this.state = 2;
        }
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        this.onServiceDisconnected(name);
    }
}
