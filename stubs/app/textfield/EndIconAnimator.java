// Stand-in for com.google.android.material.textfield.EndIconDelegate (Material); no job runs through it.
package app.textfield;

public class EndIconAnimator {
    public void updateEndIcon(boolean animate) {
    }
}
