// Stand-in for androidx.core.util.Preconditions (androidx.core); no job runs through it.
package app.ecm;

public class Preconditions {
    /**
     * Checks nothing, unlike androidx, which throws IllegalStateException on false.
     */
    public static void checkState(String message, boolean expression) {
    }
}
