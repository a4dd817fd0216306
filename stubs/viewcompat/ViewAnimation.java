// Stand-in for androidx.core.view.ViewPropertyAnimatorCompat (androidx.core); no job runs through it.
package viewcompat;

public class ViewAnimation {
    public void cancel() {
    }

    public void alpha(float value) {
    }

    public void setListener(Object listener) {
    }
}
