/*
 * A Callable whose call returns null, shared through a single INSTANCE.
 */
package vision.base;

import java.util.concurrent.Callable;

public final class EmptyCallable implements Callable {
  public static final EmptyCallable INSTANCE = new EmptyCallable();

  @Override
  public final Object call() {
    return null;
  }
}
