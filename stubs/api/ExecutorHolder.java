// Stand-in for com.google.android.gms.common.api.GoogleApi.Settings (play-services-base); no job runs through it.
package api;

public class ExecutorHolder {
    public static Object DEFAULT;
}
