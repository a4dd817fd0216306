// Stand-in for com.google.android.datatransport.runtime.time.WallTimeClock (datatransport-runtime); no job runs through it.
package logging;

public class Logger {
    public Logger(int kind) {
    }
}
