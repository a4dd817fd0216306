// Stand-in for kotlinx.coroutines.flow.Flow (kotlinx-coroutines-core); no job runs through it.
package flow;

import coroutine.ResumeCallback;

public class SourceFlow {
    public Object collect(Object collector, ResumeCallback continuation) {
        return null;
    }
}
