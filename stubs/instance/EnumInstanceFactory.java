// Stand-in for a Gson ConstructorConstructor lambda for EnumSet and EnumMap (gson); no job runs through it.
package instance;

import java.lang.reflect.Type;

public class EnumInstanceFactory implements InstanceFactory {
    public EnumInstanceFactory(Type type, int kind) {
    }
}
