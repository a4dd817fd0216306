// Stand-in for a Camera2CapturePipeline result checker lambda (camera-camera2); no job runs through it.
package app.tasks;

public class ProcessingHandler {
    public ProcessingHandler(int kind) {
    }
}
