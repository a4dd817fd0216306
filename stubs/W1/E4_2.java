// Stand-in for ML Kit's internal no-op trace section; no job runs through it.
package W1;

public class E4_2 {
    public static final F4_2 S = new F4_2("");
}
