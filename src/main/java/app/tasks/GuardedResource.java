/*
 * Wraps a CapturedImage in one of two modes chosen by constructor. Kind 0 keeps a weak reference
 * to its ResourceHolder and registers a CallbackAdapter on itself, so the holder hears when this
 * wrapper notifies its listeners. Kind 1 uses an AtomicBoolean so that only the first close
 * reaches the wrapped image.
 */
package app.tasks;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GuardedResource extends ManagedImage {

    public final int kind;

    public final Object guard;

    public GuardedResource(CapturedImage delegate, ResourceHolder owner) {
        super(delegate);
        kind = 0;
        // A weak reference does not keep the holder reachable, so the holder can be garbage
        // collected while this wrapper is still alive.
        guard =
                new WeakReference<ResourceHolder>(
                        owner);
        addListener(
                new CallbackAdapter(0, this));
    }

    public GuardedResource(CapturedImage delegate) {
        super(delegate);
        kind = 1;
        guard = new AtomicBoolean(false);
    }

    @Override
    public void close() {
        switch (kind) {
            case 0 -> super.close();
            default -> {
                // getAndSet returns the old flag: the first call sees false and closes the image,
                // and every later call sees true and does nothing.
                if (!((AtomicBoolean) guard).getAndSet(true)) {
                    super.close();
                }
            }
        }
    }
}
