// Stand-in for a Gson ConstructorConstructor lambda for lists (gson); no job runs through it.
package lists;

import com.google.gson.internal.ObjectConstructor;

public class ListFactory implements ObjectConstructor {
    public ListFactory(int kind) {
    }

    @Override
    public Object construct() {
        // Returns null here, while Gson's gives a new empty list.
        return null;
    }
}
