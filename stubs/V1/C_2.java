// Stand-in for ML Kit's internal aggregated log-event value (logEventKey, eventCount,
// inferenceDurationStats); no job runs through it.
package V1;

public class C_2 {
    public Object a;
    public Object b;
    public Object c;
}
