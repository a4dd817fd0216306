// Stand-in for okio's -Util.checkOffsetAndCount (com.squareup.okio:okio); no job runs through it.
package app.ecm;

public class RangeCheck {
    /**
     * Checks nothing, unlike okio, which throws on a bad range.
     */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
    }
}
