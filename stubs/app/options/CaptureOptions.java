// Stand-in for androidx.camera.core.impl.Config (camera-core); no job runs through it.
package app.options;

public class CaptureOptions {
}
