// Stand-in for com.google.zxing.qrcode.detector.AlignmentPattern (zxing core); no job runs through it.
package app.multi;

public class AlignmentMark {
}
