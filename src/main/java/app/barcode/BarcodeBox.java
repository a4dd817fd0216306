/*
 * Wraps a TypedDelegate whose target has one of two types, picked by its kind: 23 means zzyb, any
 * other kind means zzu. The constructor scans the target's Point array Q for its smallest and
 * largest x and y and builds a Rect from them. getFormat reads the target's int M. Both members
 * switch on kind the same way, so a new target type needs a branch in each.
 */
package app.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_barcode.zzu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;

import app.wrapper.TypedDelegate;

public final class BarcodeBox {
    public final TypedDelegate barcode;

    public BarcodeBox(TypedDelegate barcode) {
        this.barcode = barcode;
        // bounding box of the corner points; the result is not kept
        switch (barcode.kind) {
            case 23:
                {
                    Point[] points = ((zzyb) barcode.target).Q;
                    if (points != null) {
                        // Each minimum starts at MAX_VALUE and each maximum at MIN_VALUE, so the
                        // first point replaces all four. For points (3,7), (10,2) and (5,9) the
                        // Rect is left 3, top 2, right 10, bottom 9. An empty array leaves the
                        // sentinels unchanged.
                        int maxX = Integer.MIN_VALUE;
                        int minX = Integer.MAX_VALUE;
                        int minY = Integer.MAX_VALUE;
                        int maxY = Integer.MIN_VALUE;
                        for (int i = 0; i < points.length; i++) {
                            Point point = points[i];
                            minX = Math.min(minX, point.x);
                            maxX = Math.max(maxX, point.x);
                            minY = Math.min(minY, point.y);
                            maxY = Math.max(maxY, point.y);
                        }
                        new Rect(minX, minY, maxX, maxY);
                    }
                    break;
                }
            default:
                {
                    zzu source = (zzu) barcode.target;
                    // A null Q skips the Rect entirely; an empty array still builds one from the
                    // sentinel values.
                    if (source.Q != null) {
                        int maxX = Integer.MIN_VALUE;
                        int minX = Integer.MAX_VALUE;
                        int minY = Integer.MAX_VALUE;
                        int maxY = Integer.MIN_VALUE;
                        for (int i = 0; i < source.Q.length; i++) {
                            Point point = source.Q[i];
                            minX = Math.min(minX, point.x);
                            maxX = Math.max(maxX, point.x);
                            minY = Math.min(minY, point.y);
                            maxY = Math.max(maxY, point.y);
                        }
                        new Rect(minX, minY, maxX, maxY);
                    }
                    break;
                }
        }
        switch (barcode.kind) {
            case 23:
                {
                    Point[] points = ((zzyb) barcode.target).Q;
                    break;
                }
            default:
                {
                    Point[] points = ((zzu) barcode.target).Q;
                    break;
                }
        }
    }

    // formats above 4096 and 0 count as unknown (-1)
    public final int getFormat() {
        int i;
        switch (barcode.kind) {
            case 23:
                i = ((zzyb) barcode.target).M;
                break;
            default:
                i = ((zzu) barcode.target).M;
                break;
        }
        // For example, M = 32 returns 32, while M = 8192 returns -1, and so does M = 0.
        if (i > 4096) {
            return -1;
        }
        return i == 0 ? -1 : i;
    }
}
