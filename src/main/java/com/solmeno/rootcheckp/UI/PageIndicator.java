/*
 * Draws a sliding strip along the bottom edge under a row of child views to mark the selected one.
 * Callers set position and positionOffset, then request a redraw. onDraw places the strip between
 * the selected child and the next, blends their colors, and draws a faint full-width baseline over
 * the bottom edge.
 */
package com.solmeno.rootcheckp.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import common.ColorList;

public final class PageIndicator extends LinearLayout {
    public final int baselineThickness, indicatorHeight;
    public final ColorList colors;
    public final Paint indicatorPaint, baselinePaint;

    /**
     * Index of the selected child. Whenever there are children it must name an existing one,
     * because getChildAt returns null for any other index.
     */
    public int position;

    /**
     * Fraction of the move toward child position + 1; at 0 the strip sits exactly under the
     * selected child.
     */
    public float positionOffset;

    public PageIndicator(Context context) {
        super(context, null);
        // A ViewGroup skips onDraw by default, so without this neither the strip nor the baseline
        // would ever be drawn.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, typedValue, true);
        // Keeps the RGB of the theme's foreground color but sets alpha to 38 of 255, about 15%
        // opacity.
        int argb = Color.argb(38, Color.red(typedValue.data), Color.green(typedValue.data), Color.blue(typedValue.data));
        colors = new ColorList(15);
        // With a single entry, the modulo below always picks index 0, and the blend branch is
        // skipped because both colors are equal.
        colors.colors = new int[]{-1};
        baselineThickness = (int) (0.0f * density);
        baselinePaint = new Paint();
        baselinePaint.setColor(argb);
        indicatorHeight = (int) (density * 3.0f);
        indicatorPaint = new Paint();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int height = getHeight();
        if (getChildCount() > 0) {
            View selectedChild = getChildAt(position);
            int left = selectedChild.getLeft();
            int right = selectedChild.getRight();
            int[] colorArray = (int[]) colors.colors;
            int color = colorArray[position % colorArray.length];
            if (positionOffset > 0.0f && position < getChildCount() - 1) {
                int nextColor = colorArray[(position + 1) % colorArray.length];
                if (color != nextColor) {
                    // Blend the current and next colors by the scroll offset
                    color = Color.rgb((int) ((Color.red(nextColor) * positionOffset) + ((1.0f - positionOffset) * Color.red(color))), (int) ((Color.green(nextColor) * positionOffset) + ((1.0f - positionOffset) * Color.green(color))), (int) ((Color.blue(color) * (1.0f - positionOffset)) + (Color.blue(nextColor) * positionOffset)));
                }
                View nextChild = getChildAt(position + 1);
                // Example: a left edge of 100, a next left edge of 200 and an offset of 0.25 give
                // 100*0.75 + 200*0.25 = 125.
                left = (int) ((left * (1.0f - positionOffset)) + (positionOffset * nextChild.getLeft()));
                right = (int) ((right * (1.0f - positionOffset)) + (positionOffset * nextChild.getRight()));
            }
            indicatorPaint.setColor(color);
            canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
        }
        canvas.drawRect(0.0f, height - baselineThickness, getWidth(), height, baselinePaint);
    }
}
