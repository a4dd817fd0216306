// Stand-in for the cleanup action ML Kit registers with its Cleaner; no job runs through it.
package support;

public class CleanupTask {
    public CleanupTask(int kind) {
    }
}
