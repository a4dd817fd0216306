// Stand-in for DataTransport's synchronization.SynchronizationGuard; no job runs through it.
package app.sync;

public class Reporter {
}
