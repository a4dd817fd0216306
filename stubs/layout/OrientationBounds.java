// Stand-in for Material's CarouselOrientationHelper (com.google.android.material.carousel); no job
// runs through it.
package layout;

public abstract class OrientationBounds {
    public OrientationBounds(int orientation) {
    }

    public abstract int getStartBound();

    public abstract int getStartPadding();

    public abstract int getEndBound();

    public abstract int getEndPadding();

    public abstract int getItemSpacing();
}
