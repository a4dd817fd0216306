/*
 * A detector base that holds a ResourceManager reference from construction until close. The
 * constructor raises the manager's refCount and registers a no-op task on the given executor, and
 * failures are logged by the registrar instance. close can run from code or from lifecycle
 * destruction, and only its first call does any work.
 */
package vision.base;

import com.google.mlkit.common.sdkinternal.b_2;
import common.TagLogger;
import resources.ResourceManager;
import com.google.android.gms.tasks.TaskCompletionSource;
import tracking.TaskTracker;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class for vision detectors. Takes a reference on its {@link ResourceManager} and hands it
 * back in {@link #close()}, which also runs when the observed lifecycle is destroyed.
 */
public abstract class MobileVisionBase implements Closeable, LifecycleObserver {

  public static final TagLogger LOG = new TagLogger("MobileVisionBase", "");

  public final ResourceManager resourceManager;

  public final TaskTracker taskTracker;

  public final Executor executor;

  public final AtomicBoolean closed = new AtomicBoolean(false);

  public MobileVisionBase(ResourceManager resourceManager, Executor executor) {
    this.resourceManager = resourceManager;
    this.taskTracker = new TaskTracker(16);
    this.executor = executor;
    // The count is raised before registering, so a later close finds at least one reference held.
    resourceManager.refCount.incrementAndGet();
    resourceManager
        .register(executor, EmptyCallable.INSTANCE, (TaskTracker) taskTracker.token)
        .addOnFailureListener(MobileVisionRegistrar.registrarInstance);
  }

  @Override
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void close() {
    synchronized (this) {
      // getAndSet makes close idempotent: the first call flips the flag and continues, and later
      // calls return at once.
      if (closed.getAndSet(true)) {
        return;
      }

      taskTracker.clear();
      ResourceManager manager = resourceManager;
      Executor releaseExecutor = executor;
      // Closing when the manager holds no reference throws IllegalStateException instead of
      // submitting the release.
      if (manager.refCount.get() <= 0) {
        throw new IllegalStateException();
      }
      TaskCompletionSource signal = new TaskCompletionSource();
      b_2 releaseTask = new b_2(manager, signal);
      // The task built from the manager and a fresh TaskCompletionSource is queued on the same
      // executor given to the constructor.
      manager.taskQueue.submit(releaseTask, releaseExecutor);
    }
  }
}
