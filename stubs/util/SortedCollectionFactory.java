// Stand-in for a Gson ConstructorConstructor lambda for sorted collections (gson); no job runs through it.
package util;

import com.google.gson.internal.ObjectConstructor;

public class SortedCollectionFactory implements ObjectConstructor {
    public SortedCollectionFactory(int kind) {
    }

    @Override
    public Object construct() {
        // Always returns null and ignores kind, unlike Gson's sorted-collection constructors,
        // which return a new empty collection.
        return null;
    }
}
