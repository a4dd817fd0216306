// Stand-in for firebase-components' ComponentContainer (com.google.firebase.components); no job runs
// through it.
package components;

import java.util.Collections;
import java.util.Set;

public interface ComponentContainer {
    default Set getAllOf(Class type) {
        return Collections.emptySet();
    }
}
