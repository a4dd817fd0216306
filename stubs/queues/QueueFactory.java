// Stand-in for a Gson ConstructorConstructor lambda for queues (gson); no job runs through it.
package queues;

import com.google.gson.internal.ObjectConstructor;

public class QueueFactory implements ObjectConstructor {
    public QueueFactory(int kind) {
    }

    @Override
    public Object construct() {
        // Returns null here, while Gson's gives a new empty queue.
        return null;
    }
}
