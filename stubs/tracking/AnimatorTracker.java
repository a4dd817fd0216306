// Stand-in for Material's StateListAnimator.Tuple merged with a datatransport Dagger provider (Material); no job runs through it.
package tracking;

import android.animation.ValueAnimator;

public class AnimatorTracker {
    public AnimatorTracker(int[] specs, ValueAnimator animator) {
    }

    public Object get() {
        return null;
    }
}
