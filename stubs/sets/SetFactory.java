// Stand-in for a Gson ConstructorConstructor lambda for sets (gson); no job runs through it.
package sets;

import instance.InstanceFactory;

public class SetFactory implements InstanceFactory {
    public SetFactory(int kind) {
    }
}
