// Stand-in for a Gson ConstructorConstructor lambda for EnumSet and EnumMap (gson); no job runs through it.
package instance;

import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

public class EnumInstanceFactory implements ObjectConstructor {
    public EnumInstanceFactory(Type type, int kind) {
    }

    @Override
    public Object construct() {
        // Returns null here, while Gson's gives a new empty EnumSet or EnumMap of the type's enum.
        return null;
    }
}
