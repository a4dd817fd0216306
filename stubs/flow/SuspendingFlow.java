// Stand-in for kotlinx.coroutines.flow.Flow (kotlinx-coroutines-core); no job runs through it.
package flow;

import coroutine.ResumeCallback;

public interface SuspendingFlow {
    Object collect(ValueCollector collector, ResumeCallback continuation);
}
