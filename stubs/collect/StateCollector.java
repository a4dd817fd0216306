// Stand-in for a kotlinx.coroutines flow operator's collector (kotlinx-coroutines-core); no job runs through it.
package collect;

import flow.ValueCollector;

public class StateCollector {
    public StateCollector(ValueCollector collector, CollectorState state) {
    }
}
