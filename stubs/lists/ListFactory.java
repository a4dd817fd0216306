// Stand-in for a Gson ConstructorConstructor lambda for lists (gson); no job runs through it.
package lists;

import instance.InstanceFactory;

public class ListFactory implements InstanceFactory {
    public ListFactory(int kind) {
    }
}
