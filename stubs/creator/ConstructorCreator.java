// Stand-in for a Gson ConstructorConstructor lambda that calls a constructor (gson); no job runs through it.
package creator;

import instance.InstanceFactory;

public class ConstructorCreator implements InstanceFactory {
    public ConstructorCreator(int kind, Object target) {
    }
}
