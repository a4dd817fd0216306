// Stand-in for a Gson ConstructorConstructor lambda for sorted collections (gson); no job runs through it.
package util;

import instance.InstanceFactory;

public class SortedCollectionFactory implements InstanceFactory {
    public SortedCollectionFactory(int kind) {
    }
}
