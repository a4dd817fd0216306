// Stand-in for androidx.collection's ContainerHelpers DELETED marker (androidx.collection); no job runs through it.
package collection;

public class SparseMarkers {
    /**
     * Null, unlike library's.
     */
    public static Object DELETED;
}
