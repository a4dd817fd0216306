// Stand-in for kotlin-stdlib's listOf(element) (kotlin.collections.CollectionsKt), used by the OkHttp
// NullProxySelector copy in net/raltelio; no job runs through it.
package app.ecm;

import java.util.Collections;
import java.util.List;

public class Lists {
    public static List singletonList(Object element) {
        return Collections.singletonList(element);
    }
}
