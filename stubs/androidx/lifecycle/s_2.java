// Stand-in for androidx.lifecycle.LifecycleRegistry as the release build renamed it (lifecycle-runtime); no job runs through it.
package androidx.lifecycle;

public class s_2 {
    public void d(Lifecycle.Event event) {
    }
}
