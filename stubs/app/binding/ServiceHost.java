// Stand-in for play-services-basement's GmsClientSupervisor implementation (zzr) and its
// ConnectionTracker strategy; no job runs through it.
package app.binding;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import java.util.concurrent.Executor;

public class ServiceHost {
    public Object lock;
    public Handler handler;
    public Context context;
    public long timeout;
    public Strategy strategy;

    public static class Strategy {
        public boolean bind(Context context, String action, Intent intent, ServiceConnection connection, Executor executor) {
            return false;
        }

        public void unbind(Context context, ServiceConnection connection) {
        }
    }
}
