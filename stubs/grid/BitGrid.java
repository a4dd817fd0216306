// Stand-in for com.google.zxing.common.BitMatrix (zxing core); no job runs through it.
package grid;

public class BitGrid {
    public int width;
    public int height;

    public boolean get(int x, int y) {
        // Always false here, while BitMatrix.get reads the bit at that point.
        return false;
    }
}
