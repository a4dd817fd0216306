// Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter.Completer as the release build renamed it (concurrent-futures); no job runs through it.
package androidx.concurrent.futures;

public class b_2 {
    public boolean a(Object value) {
        return false;
    }

    public boolean b(Throwable throwable) {
        return false;
    }
}
