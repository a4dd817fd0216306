// Stand-in for a kotlinx.coroutines flow operator's collector (kotlinx-coroutines-core); no job runs through it.
package collect;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public class StateCollector implements FlowCollector {
    public StateCollector(FlowCollector collector, CollectorState state) {
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Null, where Kotlin returns Unit or COROUTINE_SUSPENDED.
        return null;
    }
}
