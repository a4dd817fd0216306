// Stand-in for DataTransport's scheduling.jobscheduling.WorkScheduler; no job runs through it.
package app.work;

public class Clock {
}
