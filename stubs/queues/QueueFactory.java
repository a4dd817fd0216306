// Stand-in for a Gson ConstructorConstructor lambda for queues (gson); no job runs through it.
package queues;

import instance.InstanceFactory;

public class QueueFactory implements InstanceFactory {
    public QueueFactory(int kind) {
    }
}
