// Stand-in for androidx.lifecycle.ReportFragment (a_2 = its LifecycleCallbacks); no job runs through it.
package androidx.lifecycle;

import android.app.Application;

public class H_2 {
    public abstract static class a_2 implements Application.ActivityLifecycleCallbacks {
    }
}
