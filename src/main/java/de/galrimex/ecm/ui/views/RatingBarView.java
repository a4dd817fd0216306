/*
 * Draws a horizontal bar from three public counts. onDraw sums them and fills the whole view light
 * grey if the sum is zero or negative. Otherwise it lays three rectangles from left to right, each
 * as wide as its count's share of the total.
 */
package de.galrimex.ecm.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar split by the community's positive, neutral and negative ratings of a coupon,
 * green, grey and red in proportion to their counts. readOnly marks a bar the user cannot vote on.
 */
public class RatingBarView extends View {
    public int positive;
    public int neutral;
    public int negative;
    public boolean readOnly;
    private final Paint paint = new Paint();

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int total = positive + neutral + negative;
        float width = getWidth();
        float height = getHeight();
        if (total <= 0) {
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(0, 0, width, height, paint);
            return;
        }
        float left = 0;
        int[] counts = {positive, neutral, negative};
        int[] colors = {Color.rgb(67, 160, 71), Color.GRAY, Color.rgb(229, 57, 53)};
        for (int i = 0; i < counts.length; i++) {
            // Each segment starts where the previous one ended; e.g. counts 3, 1, 0 on a 400-pixel
            // bar give green from 0 to 300, grey from 300 to 400, and a zero-width red rectangle.
            float right = left + width * counts[i] / total;
            paint.setColor(colors[i]);
            canvas.drawRect(left, 0, right, height, paint);
            left = right;
        }
    }
}
