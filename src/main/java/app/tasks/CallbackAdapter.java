/*
 * Routes image events by kind. Kind 0 queues the owning ResourceHolder's follow-up run on that
 * holder's executor. Any other kind settles an ImageReaderProxy's pending count and then relays
 * the event to the proxy's listener.
 */
package app.tasks;

import java.lang.ref.WeakReference;

public final class CallbackAdapter implements ImageListener {

    public final int kind;

    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onEvent(ManagedImage source) {
        switch (kind) {
            case 0 -> {
                ResourceHolder resourceHolder = ((WeakReference<ResourceHolder>) ((GuardedResource) target).guard).get();
                // The holder is only weakly reachable, so once it has been collected the event is
                // dropped without scheduling anything.
                if (resourceHolder != null) {
                    TaskRunner taskRunner =
                            new TaskRunner(0, resourceHolder);
                    resourceHolder.executor.execute(taskRunner);
                }
            }
            default -> {
                ImageReaderProxy proxy = (ImageReaderProxy) target;
                ImageListener listener = null;
                synchronized (proxy.lock) {
                    // Example: with pendingCount 1 and closeRequested set, the decrement reaches 0
                    // and the proxy closes; starting from 2 it only drops to 1 and stays open.
                    if (--proxy.pendingCount == 0 && proxy.closeRequested) {
                        proxy.close();
                    }
                    listener = proxy.listener;
                }
                // The listener is copied under the lock but called after the lock is released, so
                // its code never runs while proxy.lock is held.
                if (listener != null) listener.onEvent(source);
            }
        }
    }
}
