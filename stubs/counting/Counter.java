// Stand-in for com.google.android.datatransport.runtime.time.UptimeClock (datatransport-runtime); no job runs through it.
package counting;

public class Counter {
    public Counter(int kind) {
    }
}
