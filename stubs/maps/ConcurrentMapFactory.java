// Stand-in for a Gson ConstructorConstructor lambda for concurrent maps (gson); no job runs through it.
package maps;

import com.google.gson.internal.ObjectConstructor;

public class ConcurrentMapFactory implements ObjectConstructor {
    public ConcurrentMapFactory(int kind) {
    }

    @Override
    public Object construct() {
        // Returns null here, while Gson's gives a new empty concurrent map.
        return null;
    }
}
