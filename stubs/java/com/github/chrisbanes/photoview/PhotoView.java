// Stand-in for Chris Banes' PhotoView (com.github.chrisbanes.photoview.PhotoView), which no registry here serves: an
// ImageView that fits its image, zooms in and out on a double tap, pans while zoomed, and reports taps on the photo.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public interface OnPhotoTapListener {
        /** x and y are fractions (0..1) of the drawable's width and height. */
        void onPhotoTap(ImageView view, float x, float y);
    }

    /**
     * A double tap toggles between the fitted image and this one fixed zoom; the library cycles
     * its minimum, medium and maximum scales (1, 1.75 and 3 by default) and also zooms on pinch,
     * which this class does not.
     */
    private static final float ZOOM = 2.5f;
    private final Matrix fit = new Matrix();
    private final Matrix zoom = new Matrix();
    private final GestureDetector detector;
    private OnPhotoTapListener photoTapListener;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale() > 1f) zoom.reset(); else zoom.setScale(ZOOM, ZOOM, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale() <= 1f) return false;
                zoom.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Drawable d = getDrawable();
                Matrix inverse = new Matrix();
                if (photoTapListener == null || d == null || !getImageMatrix().invert(inverse)) return false;
                float[] p = {e.getX(), e.getY()};
                inverse.mapPoints(p);
                float x = p[0] / d.getIntrinsicWidth(), y = p[1] / d.getIntrinsicHeight();
                // Taps that land outside the drawable are dropped; the library can report them to
                // an outside-photo tap listener.
                if (x >= 0 && x <= 1 && y >= 0 && y <= 1) photoTapListener.onPhotoTap(PhotoView.this, x, y);
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoom != null) {   // null while ImageView's constructor sets android:src
            zoom.reset();
            applyMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private float scale() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null && getWidth() > 0 && getHeight() > 0) {
            fit.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        Matrix m = new Matrix(fit);
        m.postConcat(zoom);
        setImageMatrix(m);
    }
}
