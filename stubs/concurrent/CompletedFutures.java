// Stand-in for GMS Tasks.forResult (an already completed result); no job runs through it.
package concurrent;

public class CompletedFutures {
    public static future.ResultFuture immediateFuture(Object value) {
        // Gives null here, while Tasks.forResult returns a Task already completed with the value.
        return null;
    }
}
