// Stand-in for com.google.android.datatransport.runtime.scheduling.persistence.EventStore (datatransport-runtime); no job runs through it.
package viewmodel;

public interface ViewModelSource {
}
