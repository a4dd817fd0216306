// Stand-in for the PhantomReference of ML Kit's Cleaner (com.google.mlkit.common.sdkinternal); no job runs through it.
package cleanup;

public class CleanerReference {
    public CleanerReference(ReferenceCleaner cleaner, java.lang.ref.ReferenceQueue queue, java.util.Set set, Object action) {
    }
}
