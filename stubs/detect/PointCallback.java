// Stand-in for com.google.zxing.ResultPointCallback (zxing core); no job runs through it.
package detect;

public interface PointCallback {
}
