// Stand-in for an ML Kit internal static; no job runs through it.
package W1;

public class N4_2 {
    public static void b() {
    }
}
