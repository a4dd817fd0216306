// Stand-in for the AnimatorListenerAdapter of Material's StateListAnimator (Material); no job runs through it.
package anim;

import android.animation.AnimatorListenerAdapter;

public class AnimatorListenerHolder extends AnimatorListenerAdapter {
    public AnimatorListenerHolder(int kind, Object target) {
    }
}
