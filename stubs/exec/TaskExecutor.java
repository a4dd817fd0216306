// Stand-in for a library executor; no job runs through it.
package exec;

public interface TaskExecutor {
    void execute(Runnable runnable);
}
