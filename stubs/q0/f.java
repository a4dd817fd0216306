// Stand-in for androidx.core.view.ContentInfoCompat (androidx.core); no job runs through it.
package q0;

public class f {
    public f(e_2 compat) {
    }
}
