// Stand-in for androidx.core.os.TraceCompat (androidx.core); no job runs through it.
package app.ecm;

public class Tracing {
    public static void beginSection(String name) {
    }
}
