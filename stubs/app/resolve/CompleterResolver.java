// Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter.Resolver (concurrent-futures); no job runs through it.
package app.resolve;

public interface CompleterResolver {
    Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer);
}
