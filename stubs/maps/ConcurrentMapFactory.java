// Stand-in for a Gson ConstructorConstructor lambda for concurrent maps (gson); no job runs through it.
package maps;

import instance.InstanceFactory;

public class ConcurrentMapFactory implements InstanceFactory {
    public ConcurrentMapFactory(int kind) {
    }
}
