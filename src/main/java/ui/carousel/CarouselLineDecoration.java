/*
 * Decorates a carousel RecyclerView. onDraw sets the paint's stroke width from a dimension
 * resource, then, for each entry of items, sets the paint color from a channel-by-channel mix of
 * blue and magenta and checks the layout manager's orientation.
 */
package ui.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import color.ColorMath;

import com.google.android.material.carousel.CarouselLayoutManager;

import de.galrimex.ecm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import recycler.RecyclerDecoration;

public final class CarouselLineDecoration extends RecyclerDecoration {
    public final Paint paint = new Paint();
    /**
     * A read-only view: add or remove calls on it throw UnsupportedOperationException.
     */
    public final List items = Collections.unmodifiableList(new ArrayList<>());

    public CarouselLineDecoration() {
        paint.setStrokeWidth(5f);
        paint.setColor(Color.MAGENTA);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Replaces the 5 px width set in the constructor on every draw; getDimension returns the
        // resource value in pixels, so the width follows screen density.
        paint.setStrokeWidth(parent.getResources().getDimension(R.dimen.center_divider_width));
        for (LineItem item : (List<LineItem>) items) {
            ThreadLocal tempArray = ColorMath.tempArray;
            // Blend magenta towards blue with a fixed fraction of 0
            float fraction = 0.0F;
            // With fraction 0 the inverse is 1, so each channel keeps magenta's own value (alpha
            // 255, red 255, green 0, blue 255), which gives plain magenta.
            float inverse = 1.0F - fraction;
            float alpha = Color.alpha(Color.BLUE) * fraction + Color.alpha(Color.MAGENTA) * inverse;
            float red = Color.red(Color.BLUE) * fraction + Color.red(Color.MAGENTA) * inverse;
            float green = Color.green(Color.BLUE) * fraction + Color.green(Color.MAGENTA) * inverse;
            float blue = Color.blue(Color.BLUE) * fraction + Color.blue(Color.MAGENTA) * inverse;
            paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
            // The cast assumes the RecyclerView uses a CarouselLayoutManager; any other layout
            // manager throws ClassCastException here.
            if (((CarouselLayoutManager) parent.getLayoutManager()).isHorizontal()) {
            } else {
            }
        }
    }
}
