// Stand-in for play-services-basement's Preconditions (com.google.android.gms.common.internal);
// no job runs through it.
package common;

public class Checks {
    public static <T> T checkNotNull(T reference) {
        // Null passes; Preconditions throws NullPointerException.
        return reference;
    }
}
