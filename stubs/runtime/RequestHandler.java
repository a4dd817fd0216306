// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer (datatransport-runtime); no job runs through it.
package runtime;

public interface RequestHandler {
}
