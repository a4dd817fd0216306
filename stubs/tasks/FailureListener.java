// Stand-in for GMS OnFailureListener merged with other ML Kit module-install callbacks; no job runs through it.
package tasks;

public interface FailureListener {
    future.ResultFuture requestModules(java.util.ArrayList modules, int major, int minor);

    void onModuleInstallFailed(Exception e);

    void onModuleInstallStarted();

    Object createEmptyList();
}
