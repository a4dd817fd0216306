// Stand-in for com.google.zxing.qrcode.detector.AlignmentPatternFinder (zxing core); no job runs through it.
package app.multi;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.qrcode.detector.AlignmentPattern;
import grid.BitGrid;

import java.util.ArrayList;

public class AlignmentMarkFinder {
    public int width;
    public int startX;
    public int height;
    public int startY;
    public BitGrid image;
    public ArrayList candidates;

    /**
     * Stores none of its arguments, so image stays null and bounds stay 0, unlike zxing's finder,
     * which keeps them.
     */
    public AlignmentMarkFinder(BitGrid image, int startX, int startY, int width, int height, float moduleSize, ResultPointCallback callback) {
    }

    public boolean matchesRatios(int[] stateCount) {
        return false;
    }

    public AlignmentPattern checkCenter(int row, int column, int[] stateCount) {
        return null;
    }
}
