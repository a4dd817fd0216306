/*
 * Margin layout parameters for chip group children, built from a size, from XML attributes, or
 * from existing parameters.
 */
package app.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ChipGroupLayoutParams extends ViewGroup.MarginLayoutParams {
    public ChipGroupLayoutParams(int width, int height) {
        super(width, height);
    }

    public ChipGroupLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChipGroupLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
