// Stand-in for com.google.android.datatransport.runtime.scheduling.DefaultScheduler; no job runs
// through it.
package app.scheduling;

import app.backend.Dispatcher;
import app.store.Storage;
import app.sync.Reporter;
import app.work.Clock;

import java.util.concurrent.Executor;

public class EventScheduler {
    /**
     * Keeps none of its arguments, unlike DefaultScheduler.
     */
    public EventScheduler(Executor executor, Dispatcher dispatcher, Clock clock, Storage storage, Reporter reporter) {
    }
}
