// Stand-in for DataTransport's synchronization.SynchronizationGuard; no job runs through it.
package A1;

/**
 * Empty class here, while DataTransport's SynchronizationGuard declares runCriticalSection.
 */
public class b_2 {
}
