// Stand-in for androidx.fragment.app.Fragment as the release build renamed it (androidx.fragment); no job runs through it.
package androidx.fragment.app;

public class b_2 {
    public ViewOwner D0;
    public android.os.Bundle P;

    /** Stands for androidx.fragment.app.FragmentViewLifecycleOwner. */
    public static class ViewOwner {
        public Registry stateRegistry;
    }

    /** Stands for androidx.savedstate.SavedStateRegistryController. */
    public static class Registry {
        public void restore(android.os.Bundle state) {
        }
    }
}
