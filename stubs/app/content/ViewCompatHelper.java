// Stand-in for androidx.core.view.ViewCompat (androidx.core); no job runs through it.
package app.content;

public class ViewCompatHelper {
    public static q0.f performReceiveContent(Object view, q0.f payload) {
        return null;
    }
}
