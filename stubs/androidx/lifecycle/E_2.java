// Stand-in for androidx.lifecycle.ProcessLifecycleOwner as the release build renamed it (lifecycle-process); no job runs through it.
package androidx.lifecycle;

public class E_2 {
    public int M;
    public int N;
    public boolean O;
    public boolean P;
    public s_2 R;
}
