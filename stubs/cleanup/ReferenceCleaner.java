// Stand-in for ML Kit's Cleaner (com.google.mlkit.common.sdkinternal); no job runs through it.
package cleanup;

public class ReferenceCleaner {
    public java.lang.ref.ReferenceQueue queue;
    public java.util.Set references;
}
