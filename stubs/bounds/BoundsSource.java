// Stand-in for an unidentified library interface giving bounds; no job runs through it.
package bounds;

public interface BoundsSource {
    android.graphics.Rect getBounds();
}
