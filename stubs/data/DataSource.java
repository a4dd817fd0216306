// Stand-in for com.google.android.datatransport.runtime.scheduling.Scheduler (datatransport-runtime); no job runs through it.
package data;

public interface DataSource {
}
