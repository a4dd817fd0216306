// Stand-in for com.google.android.material.motion.MaterialBackHandler (Material); no job runs through it.
package viewanim;

public interface ViewAnimationHelper {
}
