// Stand-in for com.google.android.material.motion.MaterialBackOrchestrator.Api34BackCallbackDelegate (Material); no job runs through it.
package viewanim;

public class AnimationApi34 {
}
