// Stand-in for com.google.android.gms.common.internal.TelemetryLoggingOptions (play-services-base); no job runs through it.
package telemetry;

public class LoggingOptions {
    public LoggingOptions(String api) {
    }
}
