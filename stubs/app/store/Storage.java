// Stand-in for DataTransport's scheduling.persistence.EventStore; no job runs through it.
package app.store;

public class Storage {
}
