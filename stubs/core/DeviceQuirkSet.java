// Stand-in for Gson's ConstructorConstructor error-throwing ObjectConstructor (gson); no job runs through it.
package core;

import com.google.gson.internal.ObjectConstructor;

public class DeviceQuirkSet implements ObjectConstructor {
    public DeviceQuirkSet(String message, int kind) {
    }

    @Override
    public Object construct() {
        // Returns null here, while Gson's constructor throws a JsonIOException carrying its
        // message.
        return null;
    }
}
