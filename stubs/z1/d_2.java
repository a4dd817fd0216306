// Stand-in for DataTransport's scheduling.persistence.EventStore; no job runs through it.
package z1;

public class d_2 {
}
