/*
 * Reports start and end bounds, paddings and item spacing measured from a CarouselLayoutManager.
 * The int passed to the constructor is kept in kind. In every getter, 0 takes the first case and
 * any other value takes the default. The superclass gets a value derived from the same int.
 */
package ui.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import layout.OrientationBounds;

public final class CarouselPositionInfo extends OrientationBounds {

    public final CarouselLayoutManager layoutManager;
    public final int kind;

    public CarouselPositionInfo(CarouselLayoutManager layoutManager, int startAlignment) {
        // Maps 1 to 0 and every other value, 0 included, to 1 for the superclass, while kind keeps
        // the raw value.
        super(startAlignment == 1 ? 0 : 1);
        this.kind = startAlignment;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getStartBound() {
        switch (kind) {
            case 0:
                return layoutManager.getHeight();
            default:
                // Example: a height of 800 with bottom padding 24 gives 776 for any kind other
                // than 0.
                return layoutManager.getHeight() - layoutManager.getPaddingBottom();
        }
    }

    @Override
    public int getStartPadding() {
        switch (kind) {
            case 0:
                return layoutManager.getPaddingLeft();
            default:
                return 0;
        }
    }

    @Override
    public int getEndBound() {
        switch (kind) {
            case 0:
                return layoutManager.getWidth() - layoutManager.getPaddingRight();
            default:
                return layoutManager.getWidth();
        }
    }

    @Override
    public int getEndPadding() {
        switch (kind) {
            case 0:
                return 0;
            default:
                // Returns the full width only under right-to-left layout direction, and 0
                // otherwise.
                return layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? layoutManager.getWidth() : 0;
        }
    }

    @Override
    public int getItemSpacing() {
        switch (kind) {
            case 0:
                return 0;
            default:
                return layoutManager.getPaddingTop();
        }
    }
}
