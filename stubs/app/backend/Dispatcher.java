// Stand-in for DataTransport's backends.BackendRegistry; no job runs through it.
package app.backend;

public class Dispatcher {
}
