/*
 * Feeds captured images through processing one at a time. offer either starts processing an image
 * as current or, while one is in flight, keeps at most one newer image as pending. When the
 * current wrapper signals, a kind 0 TaskRunner clears current and offers the pending image again.
 * Every access to current and pending here holds lock.
 */
package app.tasks;

import app.callbacks.ResultCallback;
import app.camera.ImageRequest;
import app.ecm.BackgroundExecutors;
import app.executors.TaskExecutor;
import app.futures.CallbackRunnable;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class ResourceHolder extends ImageSource {

    public final Object lock;

    public final Executor executor;

    public GuardedResource current;

    public CapturedImage pending;

    public ResourceHolder(Executor executor) {
        lock = new Object();
        this.executor = executor;
    }

    /**
     * Closes and discards only the pending image; the image being processed stays in current.
     */
    @Override public final void releaseCurrent() {
        synchronized (lock) {
            if (pending != null) {
                pending.close();
                pending = null;
            }
        }
    }

    @Override
    public final void offer(CapturedImage image) {
        synchronized (lock) {
            // Once the holder is no longer open, each incoming image is closed at once instead of
            // being kept.
            if (!open) {
                image.close();
                return;
            }
            if (current != null) {
                long incoming = image.getImageInfo().getTimestamp();
                final long old = current.delegate.getImageInfo().getTimestamp();
                // Only the timestamp of current is compared, not that of pending. Example: current
                // at 100 and pending at 150; an image at 90 is closed, while one at 200 closes the
                // 150 image and becomes pending.
                if (incoming <= old) {
                    image.close();
                } else {
                    if (pending != null) pending.close();
                    pending = image;
                }
                return;
            }
            // With nothing in flight the image becomes current; its kind 0 wrapper reports back
            // through a CallbackAdapter so the next pending image can be taken.
            GuardedResource guardedResource = new GuardedResource(image, this);
            current = guardedResource;
            ListenableFuture source = processImage(guardedResource);
            ResultCallback callback = new ResultCallback(
                            3,
                            guardedResource);
            TaskExecutor executor = BackgroundExecutors.executor();
            // The listener runs on a background executor once the processing future is done, with
            // the wrapper given to the callback.
            source.addListener(
                    new CallbackRunnable(
                            source, 0, callback), executor);
        }
    }

    @Override
    public final CapturedImage getSource(ImageRequest request)
    {
        return request.acquireImage();
    }
}
