// Stand-in for an unidentified library action run by TaskRunner kind 16; no job runs through it.
package app.tasks;

public class DeferredAction {
    public void execute() {
    }
}
