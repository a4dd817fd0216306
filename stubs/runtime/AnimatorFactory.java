// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig (datatransport-runtime); no job runs through it.
package runtime;

public interface AnimatorFactory {
}
