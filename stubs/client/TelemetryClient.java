// Stand-in for play-services-base's TelemetryLogging client implementation; no job runs through it.
package client;

import android.content.Context;

import telemetry.LoggingOptions;

public class TelemetryClient {
    /**
     * Null, unlike the library's Api.
     */
    public static Object API;

    public TelemetryClient(Context context, Object api, LoggingOptions options, Object settings) {
    }
}
