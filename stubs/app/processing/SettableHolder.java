// Stand-in for a CallbackToFutureAdapter-backed settable future (camera-core); no job runs through it.
package app.processing;

public class SettableHolder {
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
}
