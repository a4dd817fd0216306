// Stand-in for com.google.android.datatransport.runtime.logging.Logging (datatransport-runtime); no job runs through it.
package app.ecm;

public class TransportLog {
    public static String getTag(String tag) {
        return tag;
    }

    /**
     * Logs nothing, unlike DataTransport's Logging.
     */
    public static void debug(String tag, String message, Object arg) {
    }

    public static void error(String tag, String message, Throwable throwable) {
    }
}
