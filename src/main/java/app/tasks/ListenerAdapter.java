/*
 * Handles capture-completed events in two ways chosen by kind. Kind 0 stores an image info for the
 * result in a CaptureSession's pending map, keyed by timestamp, and runs its image matching under
 * the session lock. Any other kind fans the result out to every repeating capture callback of each
 * child in a stream group, wrapped with that child's tag bundle.
 */
package app.tasks;

import app.capture.CaptureCallback;
import app.capture.CaptureResultData;
import app.capture.SessionSettings;
import app.capturedata.CaptureResultImageInfo;
import app.streams.SharedStreamGroup;
import app.streams.TaggedCaptureResult;

import java.util.HashSet;
import java.util.List;

public final class ListenerAdapter extends CaptureCallback {
    public final int kind;
    public final Object target;

    public ListenerAdapter(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCaptureCompleted(CaptureResultData cameraCaptureResult) {
        switch (this.kind) {
            case 0: {
                CaptureSession captureSession = (CaptureSession) this.target;

                synchronized (captureSession.lock) {
                    // A closed session drops the result without storing it.
                    if (captureSession.closed) {
                        return;
                    }
                    captureSession.pendingImageInfos.put(cameraCaptureResult.getTimestamp(), new CaptureResultImageInfo(cameraCaptureResult));
                    // matchImages runs under the same lock, so the pairing sees the entry just
                    // added.
                    captureSession.matchImages();
                }
                break;
            }
            default: {
                SharedStreamGroup group = (SharedStreamGroup) this.target;
                HashSet<androidx.camera.core.f> children = (HashSet<androidx.camera.core.f>) group.children;
                for (androidx.camera.core.f outStream : children) {
                    SessionSettings config = outStream.l;
                    for (CaptureCallback callback : (List<CaptureCallback>) config.repeatingCaptureConfig.captureCallbacks) {
                        // A new wrapper is made per callback, carrying the child config's tag
                        // bundle and -1L.
                        TaggedCaptureResult taggedResult = new TaggedCaptureResult(cameraCaptureResult, config.repeatingCaptureConfig.tagBundle, -1L);
                        callback.onCaptureCompleted(taggedResult);
                    }
                }

                break;
            }
        }
    }
}
