/*
 * Draws a blue stroked circle centred in the view, with a green marker standing on its centre.
 * After the first draw it calls the registered listener once and then drops it. getRadius stays 0
 * until that first draw, so the listener's call is the first point where it can be read.
 */
package com.veldevan.aftermarket.app.poi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.veldevan.aftermarket.R;

public class CircleView extends View {

    private Paint mPaint = new Paint();
    private float mRadius;
    private OnFirstDrawListener mOnFirstDrawListener;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.rgb(65, 95, 145));
        mPaint.setStrokeWidth(5);
    }

    public void setOnFirstDrawListener(OnFirstDrawListener listener) {
        mOnFirstDrawListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth();
        float centerY = getHeight();
        // The radius comes from the full sizes before they are halved into the centre: a 300x600
        // view gives radius 100 and centre 150,300.
        mRadius = Math.min(centerX, centerY) / 3;
        centerX /= 2;
        centerY /= 2;
        canvas.drawCircle(centerX, centerY, mRadius, mPaint);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.marker_green);
        // The top is the centre minus the whole bitmap height, so the marker's bottom edge rests
        // on the centre.
        canvas.drawBitmap(bm, centerX - bm.getWidth() / 2, centerY - bm.getHeight(), null);
        if (mOnFirstDrawListener != null) {
            mOnFirstDrawListener.onFirstDraw();
            mOnFirstDrawListener = null;
        }
    }

    public float getRadius() {
        return mRadius;
    }

    public interface OnFirstDrawListener {
        void onFirstDraw();
    }
}
