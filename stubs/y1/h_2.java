// Stand-in for DataTransport's scheduling.jobscheduling.WorkInitializer; no job runs through it.
package y1;

import java.util.concurrent.Executor;

public class h_2 {
    /**
     * Drops all four arguments, while DataTransport's WorkInitializer keeps them for scheduling
     * stored events.
     */
    public h_2(Executor executor, z1.d_2 store, c_2 scheduler, A1.b_2 guard) {
    }
}
