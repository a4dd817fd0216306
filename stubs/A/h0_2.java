// Stand-in for an obfuscated Kotlin collections helper (kotlin-stdlib); no job runs through it.
package A;

import java.util.Iterator;

public class h0_2 {
    public static RuntimeException h(Iterator iterator) {
        return null;
    }
}
