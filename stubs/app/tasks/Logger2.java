// Stand-in for androidx.camera.core.Logger (camera-core); no job runs through it.
package app.tasks;

public class Logger2 {
    /**
     * Logs nothing, unlike CameraX's Logger.
     */
    public static void log(String tag, String message) {
    }
}
