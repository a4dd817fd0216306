// Stand-in for androidx.camera.core.UseCase as the release build renamed it (camera-core); no job
// runs through it.
package androidx.camera.core;

import app.capture.SessionSettings;

public class f {
    public SessionSettings l;
}
