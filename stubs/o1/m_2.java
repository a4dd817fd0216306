// Stand-in for Play Billing's internal failure-log builder; no job runs through it.
package o1;

public class m_2 {
    public static Object b(int reason, int apiType, d_2 result) {
        return null;
    }
}
