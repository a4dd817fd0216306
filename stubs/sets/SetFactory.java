// Stand-in for a Gson ConstructorConstructor lambda for sets (gson); no job runs through it.
package sets;

import com.google.gson.internal.ObjectConstructor;

public class SetFactory implements ObjectConstructor {
    public SetFactory(int kind) {
    }

    @Override
    public Object construct() {
        // Always returns null and ignores kind, unlike Gson's set constructors, which return a new
        // empty set.
        return null;
    }
}
