// Stand-in for com.google.zxing.common.detector.MathUtils (zxing core); no job runs through it.
package util;

public class PatternMath {
    public static float distance(int aX, int aY, int bX, int bY) {
        return 0f;
    }
}
