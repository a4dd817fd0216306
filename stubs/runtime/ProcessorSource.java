// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader (datatransport-runtime); no job runs through it.
package runtime;

public interface ProcessorSource {
}
