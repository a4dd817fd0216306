// Stand-in for a Gson ConstructorConstructor lambda that calls a constructor (gson); no job runs through it.
package creator;

import com.google.gson.internal.ObjectConstructor;

public class ConstructorCreator implements ObjectConstructor {
    public ConstructorCreator(int kind, Object target) {
    }

    @Override
    public Object construct() {
        // Returns null here, while Gson's constructor makes a new instance through the
        // constructor.
        return null;
    }
}
