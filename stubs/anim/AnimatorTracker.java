// Stand-in for a Gson ConstructorConstructor lambda for maps (gson); no job runs through it.
package anim;

import com.google.gson.internal.ObjectConstructor;

public class AnimatorTracker implements ObjectConstructor {
    public AnimatorTracker(int kind) {
    }

    /**
     * Always null here, where Gson's map constructors return a new empty map.
     */
    @Override
    public Object construct() {
        return null;
    }
}
