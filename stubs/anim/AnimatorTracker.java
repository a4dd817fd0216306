// Stand-in for a Gson ConstructorConstructor lambda for maps (gson); no job runs through it.
package anim;

import instance.InstanceFactory;

public class AnimatorTracker implements InstanceFactory {
    public AnimatorTracker(int kind) {
    }
}
