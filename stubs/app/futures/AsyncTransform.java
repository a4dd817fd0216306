// Stand-in for androidx.camera.core.impl.utils.futures.AsyncFunction (camera-core); no job runs through it.
package app.futures;

import app.future.FutureResult;

public interface AsyncTransform {
    FutureResult apply(Object input);
}
