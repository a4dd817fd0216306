// Stand-in for firebase-encoders' FieldDescriptor (com.google.firebase.encoders); no job runs through
// it.
package R2;

import java.util.Map;

public class b_2 {
    /**
     * Both arguments are dropped, while FieldDescriptor keeps them for getName and getProperty.
     */
    public b_2(String name, Map properties) {
    }
}
