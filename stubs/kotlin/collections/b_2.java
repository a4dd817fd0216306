// Stand-in for kotlin.collections.MapsKt (kotlin-stdlib); no job runs through it.
package kotlin.collections;

import java.util.Collections;
import java.util.Map;

public class b_2 {
    public static Map a() {
        return Collections.emptyMap();
    }
}
