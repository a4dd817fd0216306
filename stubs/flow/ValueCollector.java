// Stand-in for kotlinx.coroutines.flow.FlowCollector (kotlinx-coroutines-core); no job runs through it.
package flow;

public interface ValueCollector {
}
