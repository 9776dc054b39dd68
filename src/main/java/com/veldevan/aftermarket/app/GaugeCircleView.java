/*
 * Custom view that draws a circular gauge: a thin ring, an arc whose sweep grows with the current
 * value, and that value as text in the middle. All drawing uses a fixed 100 by 100 virtual square.
 * onDraw scales that square to the shorter side of the view and centers it along the longer side.
 * The constructors first read colors, text size and value range from XML attributes, then build
 * the rectangles and paints from those fields, so that order must hold. Setters update fields or
 * live paints, but only setTargetValue requests a redraw.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.veldevan.aftermarket.R;

public class GaugeCircleView extends View {
    /**
     * Bounds of the virtual drawing square; onDraw turns these units into pixels by scaling.
     */
    public static final float LEFT = 0;
    public static final float TOP = 0;
    public static final float RIGHT = 100;
    public static final float BOTTOM = 100;
    public static final float CENTER = 50;

    public static final float CIRCLE_STROKE_WIDTH = 4;
    public static final float ARC_STROKE_WIDTH = 4;
    public static final float TEXT_STROKE_WIDTH = 0.5f;

    /**
     * Default text size in virtual units, so 30 means 30 percent of the gauge's side after
     * scaling.
     */
    public static final float TEXT_SIZE = 30;
    /**
     * Pixel size used for a dimension when the parent sets no limit on it.
     */
    public static final int SIZE = 300;

    private float mCurrentValue;
    private float mTargetValue;
    private float mMaxValue;
    private float mMinValue;

    private long mNeedleLastMoved = -1;
    private float mNeedleVelocity;
    private float mNeedleAcceleration;

    private int mTextColor;
    private int mArcColor;
    private int mCircleColor;
    private float mTextSize;

    private Paint mBackgroundPaint;
    private Paint mCirclePaint;
    private Paint mArcPaint;
    private Paint mTextValuePaint;

    private Bitmap mBackground;
    private Path mArcPath;

    private RectF mOuterRect;
    private RectF mDrawingRect;

    public GaugeCircleView(final Context context) {
        this(context, null);
    }

    /**
     * Constructor that is called when inflating GaugeCircleView from XML.
     *
     * @param context
     * @param attrs
     */
    public GaugeCircleView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor taking a default style attribute.
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public GaugeCircleView(final Context context, final AttributeSet attrs,
                           final int defStyle) {
        super(context, attrs, defStyle);
        // readAttrs must run before init, because the default paints copy mArcColor, mCircleColor,
        // mTextColor and mTextSize when they are built.
        readAttrs(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int chosenWidth = chooseDimension(widthMode, widthSize);
        int chosenHeight = chooseDimension(heightMode, heightSize);

        setMeasuredDimension(chosenWidth, chosenHeight);
    }

    private int chooseDimension(final int mode, final int size) {
        // AT_MOST and EXACTLY both take the offered size, so the view fills its space; width and
        // height are chosen separately and need not match.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            return size;
        } else { // (mode == MeasureSpec.UNSPECIFIED)
            return getDefaultDimension();
        }
    }

    public void setDefaultNeedlePaths(){
        mArcPath = new Path();

        mArcPath.moveTo(CENTER / 100, CENTER / 100);
        mArcPath.lineTo(CENTER / 100, CENTER / 100);
    }

    /**
     * Draw the gauge' center circle.
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        canvas.drawOval(mDrawingRect, mCirclePaint);
    }


    /**
     * Draw the gauge' background image.
     *
     * @param canvas
     */
    private void drawBackground(final Canvas canvas) {
        if (mBackground != null) {
            canvas.drawBitmap(mBackground, 0, 0, mBackgroundPaint);
        }
    }

    /**
     * Maps a value to sweep degrees as a share of mMaxValue, e.g. 25 of 100 gives 90. mMinValue
     * plays no part, and values at or above the max draw the full ring.
     */
    private float getAngle(float value){
        return (value / mMaxValue) * 360;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One virtual unit becomes scaleXY pixels, fitted to the shorter side: a 600 by 300 view
        // gives 3.
        float scaleXY = Math.min(getWidth(), getHeight()) / 100f;
        canvas.scale(scaleXY, scaleXY);

        float dxPadding = 0;
        float dyPadding = 0;

        // The leftover length of the longer side is split between both sides. It is divided by
        // scaleXY because scale is already applied, so it is in virtual units: for 600 by 300,
        // dxPadding = (600 - 300) / 2 / 3 = 50. A square view passes both tests and gets zero
        // padding.
        if (Math.min(getWidth(), getHeight()) == getHeight()) {
            dxPadding = (getWidth() - Math.min(getWidth(), getHeight())) / 2f / scaleXY;
        }
        if (Math.min(getWidth(), getHeight()) == getWidth()) {
            dyPadding = (getHeight() - Math.min(getWidth(), getHeight())) / 2f / scaleXY;
        }

        canvas.translate(dxPadding, dyPadding);
        drawCircle(canvas);
        drawArc(canvas);
        drawText(canvas);
    }

    private void drawArc(Canvas canvas){
        float angle = getAngle(mCurrentValue);

        canvas.save();

        // Rotating 90 degrees clockwise about the center turns the 180 degree start into 270 on
        // screen. In Android's clockwise angles from 3 o'clock, 270 is 12 o'clock, so the arc
        // grows clockwise from the top.
        canvas.rotate(90, 50, 50);

        canvas.drawArc(
                mDrawingRect,
                180,
                angle,
                false,
                mArcPaint
        );
        // Restoring drops the rotation so the text drawn next stays upright.
        canvas.restore();
    }

    private void readAttrs(final Context context, final AttributeSet attrs,
                           final int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.GaugeCircleView, defStyle, 0);

        mTextColor = typedArray.getColor(
                R.styleable.GaugeCircleView_gaugeTextColor, Color.BLACK);
        mArcColor = typedArray.getColor(
                R.styleable.GaugeCircleView_arcColor, this.getResources().getColor(R.color.gauge_red));
        mCircleColor = typedArray.getColor(
                R.styleable.GaugeCircleView_circleColor, this.getResources().getColor(R.color.gauge_red_transparent));
        mTextSize = typedArray.getFloat(
                R.styleable.GaugeCircleView_gaugeTextSize,
                TEXT_SIZE);
        mTargetValue = typedArray.getFloat(
                R.styleable.GaugeCircleView_targetValue, 0);
        mCurrentValue = mTargetValue;
        mMaxValue = typedArray.getFloat(
                R.styleable.GaugeCircleView_maxValue, 100);
        mMinValue = typedArray.getFloat(
                R.styleable.GaugeCircleView_minValue, 0);

        // TypedArray must be recycled once read; every value it held is already copied into
        // fields.
        typedArray.recycle();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        initDrawingRects();
        initDrawingTools();
    }

    public void initDrawingRects() {
        mOuterRect = new RectF(LEFT, TOP, RIGHT, BOTTOM);

        // Inset by the stroke width, giving 4 to 96. A stroke is centered on its path, so the
        // 4-unit ring spans 2 to 98 and stays inside the 0 to 100 square.
        mDrawingRect = new RectF(
                mOuterRect.left + CIRCLE_STROKE_WIDTH,
                mOuterRect.top + CIRCLE_STROKE_WIDTH,
                mOuterRect.right - CIRCLE_STROKE_WIDTH,
                mOuterRect.bottom - CIRCLE_STROKE_WIDTH);
    }

    private void initDrawingTools() {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setFilterBitmap(true);

        mArcPaint = getDefaultArcPaint();
        mCirclePaint = getDefaultCirclePaint();
        mTextValuePaint = getDefaultTextPaint();
    }

    public Paint getDefaultArcPaint() {
        final Paint paint = new Paint(
                Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // Round caps extend each end of the arc by half the stroke width, so it reaches slightly
        // past its exact angles.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ARC_STROKE_WIDTH);
        paint.setAntiAlias(true);
        paint.setColor(mArcColor);

        return paint;
    }

    public Paint getDefaultCirclePaint() {
        final Paint paint = new Paint(
                Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(CIRCLE_STROKE_WIDTH);
        paint.setAntiAlias(true);
        paint.setColor(mCircleColor);

        return paint;
    }

    public Paint getDefaultTextPaint() {
        final Paint paint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setColor(mTextColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(TEXT_STROKE_WIDTH); //make text fat
        paint.setTextSize(mTextSize);
        // Center alignment makes the x passed to drawText the horizontal middle of the text.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.SANS_SERIF);
        return paint;
    }

    /**
     * Draw the current value in the middle of the gauge.
     *
     * @param canvas
     */
    private void drawText(final Canvas canvas) {
        // Baseline at y = 60 and centered at x = 50, just below the middle of the gauge;
        // Float.toString yields forms such as 25.0.
        canvas.drawText(
                Float.toString(mCurrentValue),
                CENTER,
                (BOTTOM / 5) * 3,
                mTextValuePaint
        );
    }

    public static void drawTextOnCanvasWithMagnifier(Canvas canvas, String text, float x, float y, Paint paint) {
        // Up to KitKat the text is drawn directly. Later versions draw it with ten times the font
        // size on a canvas scaled to one tenth, which keeps the same visible size: size 3 and x 20
        // become size 30 at x 200. The canvas and the paint's text size are then restored.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            canvas.drawText(text, x, y, paint);
        } else {
            float fontSize = paint.getTextSize();
            canvas.save();
            canvas.scale(0.1f, 0.1f);
            paint.setTextSize(fontSize * 10);
            canvas.drawText(text, x * 10, y * 10, paint);
            canvas.restore();
            paint.setTextSize(fontSize);
        }
    }

    //**********************//
    //******** UTILS *******//
    //**********************//

    private String valueString(final float value) {
        return String.format("%d", (int) value);
    }

    //**********************//
    //******** GETTER & SETTER *******//
    //**********************//

    /**
     * Change the arc color.
     *
     * @param value The new arc color.
     */
    public void setArcColor(final int value) {
        // Updates the live paint too, but requests no redraw, so the new color appears on the next
        // draw.
        mArcColor = value;
        mArcPaint.setColor(value);
    }

    /**
     * Change the circle color.
     *
     * @param value The new circle color.
     */
    public void setCircleColor(final int value) {
        mCircleColor = value;
        mCirclePaint.setColor(value);
    }

    /**
     * Set the displayed value and redraw the gauge.
     *
     * @param value
     */
    public void setTargetValue(final float value) {
        mTargetValue = value;
        // Setting the current value equal to the target shows the new value at once, with no
        // movement; invalidate schedules onDraw with it.
        mCurrentValue = value;

        invalidate();
    }

    /**
     * Max Value
     * @param value
     */
    public void setMaxValue(final float value) {
        // No redraw is requested; the new max changes the arc angle from the next draw on.
        mMaxValue = value;
    }

    /**
     * MinValue
     * @param value
     */
    public void setMinValue(final float value) {
        mMinValue = value;
    }

    /**
     * Get the default gauge width
     *
     * @return
     */
    private int getDefaultDimension() {
        return SIZE;
    }
}
