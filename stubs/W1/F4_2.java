// Stand-in for ML Kit's internal trace section; no job runs through it.
package W1;

import java.util.HashMap;

public class F4_2 {
    public static final HashMap<String, F4_2> R = new HashMap<>();

    public F4_2(String name) {
    }

    public void c() {
    }

    public void close() {
    }
}
