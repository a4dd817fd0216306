// Stand-in for DataTransport's scheduling.jobscheduling.WorkScheduler; no job runs through it.
package y1;

public class c_2 {
}
