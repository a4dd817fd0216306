// Stand-in for a camera-core FutureCallback lambda (ImageAnalysisAbstractAnalyzer); no job runs
// through it.
package app.callbacks;

public class ResultCallback {
    public ResultCallback(int kind, Object target) {
    }
}
