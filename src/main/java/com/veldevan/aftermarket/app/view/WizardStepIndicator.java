/*
 * Custom view that draws count circles in a row and fills the one at index current. Each setter
 * stores its value and calls invalidate so that onDraw runs again, and onMeasure sizes the view
 * from count.
 */
package com.veldevan.aftermarket.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per step of a wizard; the current step's dot is filled.
 */
public class WizardStepIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public WizardStepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(65, 95, 145));
        paint.setStrokeWidth(3);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public int getCurrent() {
        return current;
    }

    /**
     * A current outside 0 to count-1 leaves every dot hollow.
     */
    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot gets a cell 12 dp high and twice that wide, and at least one cell is requested
        // when count is 0; count 3 at density 2 asks for 144 by 24 pixels.
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * Math.max(count, 1) * 2, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width is taken off so outlines stay inside the view; centres sit one height
        // apart, starting half a height in.
        float radius = getHeight() / 2f - paint.getStrokeWidth();
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(getHeight() * (2 * i + 1) / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
