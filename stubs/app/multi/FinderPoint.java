// Stand-in for com.google.zxing.qrcode.detector.FinderPattern (zxing core); no job runs through it.
package app.multi;

public class FinderPoint {
    public float x;
    public float y;
}
