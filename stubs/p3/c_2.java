// Stand-in for an unidentified obfuscated library class that TypedDelegate's kind 21 wraps;
// no job runs through it.
package p3;

public class c_2 extends r3.c_2 {
    /** ML Kit's MobileVisionBase task (QueryTask's detector kind). */
    public static class Task {
        public java.util.List b(Object input) {
            return null;
        }
    }
}
