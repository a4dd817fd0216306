// Stand-in for androidx.core.view.ViewCompat (androidx.core); no job runs through it.
package app.content;

public class ViewCompatHelper {
    /**
     * Always returns null, which the real ViewCompat reads as "all content consumed".
     */
    public static CompatInfo performReceiveContent(Object view, CompatInfo payload) {
        return null;
    }
}
