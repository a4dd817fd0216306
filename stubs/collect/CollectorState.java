// Stand-in for a kotlinx.coroutines flow operator's state (kotlinx-coroutines-core); no job runs through it.
package collect;

public class CollectorState {
}
