/*
 * Draws a circular score gauge as a colored ring, a progress arc that sweeps clockwise from the
 * top, and the score with a "/100" label under it. All drawing uses a fixed 100 by 100 coordinate
 * space, which onDraw scales to the view's shorter side and centers. setTargetValue stores the
 * score and starts a background thread that raises scaleFactor from 0 to 1 over 700 ms, posting a
 * redraw on each step. Each frame takes the arc sweep and both colors from the score multiplied by
 * that factor. A current value of -1 means no score yet.
 */
package com.veldevan.aftermarket.app.aca;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.models.DrivingSummary;

public class ACAGaugeView extends View {

    /**
     * Size in pixels reported for an axis whose measure spec is UNSPECIFIED.
     */
    public static final int SIZE = 300;

    public static final float TEXT_STROKE_WIDTH = 0.4f;
    public static final float TEXT_SIZE = 30f;

    public static final float ARC_STROKE_WIDTH = 8f;

    public static final float CIRCLE_STROKE_WIDTH = 8f;

    /**
     * Bounds of the virtual 100-unit drawing space, so CENTER is 50 and is the pivot for the arc
     * rotation.
     */
    public static final float TOP = 0f;
    public static final float LEFT = 0f;

    public static final float BOTTOM = 100f;
    public static final float RIGHT = 100f;

    public static final float CENTER = RIGHT / 2f;

    private static final String TAG = "ACAGaugeView";

    private AnimationThread animationThread;

    private RectF mOuterRect;
    private RectF mDrawingRect;

    private Paint mArcPaint;
    private Paint mCirclePaint;
    private Paint mTextValuePaint;
    private Paint mTextDescPaint;
    private Paint mBackgroundPaint;

    private Path mArcPath;

    /**
     * Animation progress, written by AnimationThread and read by onDraw on the UI thread. It
     * starts at 0 and is set to exactly 1 when the animation ends.
     */
    private float scaleFactor;

    private int mArcColor;
    private int mTextColor;
    private int mCircleColor;
    private float mTextSize;
    private float mMinValue;
    private float mMaxValue;
    private float mTargetValue;
    /**
     * -1 marks that no score has been set. drawText then shows "--" in place of a number.
     */
    private float mCurrentValue = -1;

    public ACAGaugeView(Context context) {
        this(context, null);
    }

    public ACAGaugeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ACAGaugeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs, defStyleAttr);
        // readAttrs must run first because the getDefault*Paint methods copy mTextColor,
        // mArcColor, mCircleColor and mTextSize into the new paints.
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    /**
     * Each axis is resolved on its own, so the view need not be square. onDraw then centers the
     * square gauge inside whatever size results.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int heightSize;
        final int heightMode , widthMode, widthSize;
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        heightMode = MeasureSpec.getMode(heightMeasureSpec);

        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int chosenWidth = chooseDimension(widthMode, widthSize);
        final int chosenHeight = chooseDimension(heightMode, heightSize);

        setMeasuredDimension(chosenWidth, chosenHeight);
    }

    private int chooseDimension(int mode, int size) {
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            return size;
        } else { // (mode == MeasureSpec.UNSPECIFIED)
            return getDefaultDimension();
        }
    }

    public void setDefaultNeedlePaths() {
        mArcPath = new Path();
        mArcPath.moveTo(0.5f, 0.5f);
        mArcPath.lineTo(0.5f, 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //Scale canvas for different screen sizes
        float min = Math.min(getWidth(), getHeight());
        // Dividing by RIGHT makes 100 units span the shorter side. For example, a 400x300 view
        // gives min 300 and a scale of 3 on both axes.
        float scaleX = min / RIGHT;
        float scaleY = min / RIGHT;
        canvas.scale(scaleX, scaleY);

        //Center view if width != height
        float translateX = min == getHeight() ? (getWidth() - min) / 2f / scaleX : 0F;
        float translateY = min == getWidth() ? (getHeight() - min) / 2f / scaleY : 0F;
        // The offset is applied after scaling, so it is divided by the scale. For 400x300,
        // translateX is (400-300)/2/3, about 16.7 units, which is 50 px and centers the gauge
        // horizontally.
        canvas.translate(translateX, translateY);

        // The order sets the stacking: ring first, then the arc over it, then the text on top.
        drawCircle(canvas);
        drawArc(canvas);

        drawText(canvas);
    }

    private void drawCircle(Canvas canvas) {
        if(mCurrentValue == -1){
            setCircleColor(ContextCompat.getColor(getContext(), R.color.gray_color));
        }
        // DrivingSummary maps the animated value, together with min and max, to a color resource
        // id. That id is resolved here, so the ring color can change while the value ramps up.
        setCircleColor(ContextCompat.getColor(getContext(), DrivingSummary.getCircleColor(mCurrentValue*scaleFactor,mMinValue,mMaxValue)));
        canvas.drawOval(mDrawingRect, mCirclePaint);
    }

    /**
     * The negative sweep runs the arc the opposite way to Canvas's default direction. A value
     * equal to mMaxValue gives -360, a full ring. With a max of 100, a value of 75 gives -270.
     */
    private float getAngle(float currentValue) {
        return -currentValue / mMaxValue * 360f;
    }

    private void drawArc(Canvas canvas) {
        if(mCurrentValue == -1){
            setArcColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
        float angle = getAngle(mCurrentValue*scaleFactor);
        setArcColor(ContextCompat.getColor(getContext(), DrivingSummary.getArcColor(mCurrentValue*scaleFactor,mMinValue,mMaxValue)));
        canvas.save();
        // Rotating -90 degrees about the center moves start angle 0 from three o'clock to twelve
        // o'clock. save and restore keep this rotation off the text drawn afterwards.
        canvas.rotate(-90f, CENTER, CENTER);
        canvas.drawArc(mDrawingRect, 0f, angle, false, mArcPaint);
        canvas.restore();
    }

    private void readAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.GaugeCircleView, defStyleAttr, 0);

        mTextColor = a.getColor(R.styleable.GaugeCircleView_gaugeTextColor, Color.BLACK);
        mArcColor = a.getColor(R.styleable.GaugeCircleView_arcColor, getResources().getColor(R.color.gauge_red));
        mCircleColor = a.getColor(R.styleable.GaugeCircleView_circleColor, getResources().getColor(R.color.gauge_red_transparent));
        mTextSize = a.getFloat(R.styleable.GaugeCircleView_gaugeTextSize, TEXT_SIZE);
        // The XML target value does not set mCurrentValue, so the gauge shows "--" until
        // setTargetValue is called.
        mTargetValue = a.getFloat(R.styleable.GaugeCircleView_targetValue, -1);
        mMaxValue = a.getFloat(R.styleable.GaugeCircleView_maxValue, 100);
        mMinValue = a.getFloat(R.styleable.GaugeCircleView_minValue, 0);

        a.recycle();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initDrawingRects();
        initDrawingTools();
        inflate(getContext(), R.layout.view_speedometer, null);
    }

    public void initDrawingRects() {
        mOuterRect = new RectF(LEFT, TOP, RIGHT, BOTTOM);

        // Insetting by the stroke width gives a rect from 8 to 92. The stroke is centered on that
        // path, so the drawn ring spans 4 to 96 and stays inside the 100-unit space.
        mDrawingRect = new RectF(mOuterRect.left + ARC_STROKE_WIDTH, mOuterRect.top + ARC_STROKE_WIDTH, mOuterRect.right - ARC_STROKE_WIDTH,
                mOuterRect.bottom - ARC_STROKE_WIDTH);
    }

    private void initDrawingTools() {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setFilterBitmap(true);

        mArcPaint = getDefaultArcPaint();
        mCirclePaint = getDefaultCirclePaint();

        mTextValuePaint = getDefaultTextPaint();
        Typeface tfBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Bold.ttf");
        mTextValuePaint.setTypeface(tfBold);

        mTextDescPaint = getDefaultTextPaint();
        Typeface tfRegular = Typeface.createFromAsset(getContext().getAssets(),"fonts/OpenSans-Regular.ttf");
        mTextDescPaint.setTypeface(tfRegular);
    }

    public Paint getDefaultArcPaint() {
        Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        // BUTT cap ends the arc flat at the exact sweep angle instead of extending past it.
        arcPaint.setStrokeCap(Paint.Cap.BUTT);
        arcPaint.setStrokeWidth(ARC_STROKE_WIDTH);
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(mArcColor);
        return arcPaint;
    }

    public Paint getDefaultCirclePaint() {
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(CIRCLE_STROKE_WIDTH);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(mCircleColor);
        return circlePaint;
    }

    public Paint getDefaultTextPaint() {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setColor(mTextColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(TEXT_STROKE_WIDTH);
        textPaint.setTextSize(mTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        return textPaint;
    }

    private void drawTextInline(Canvas canvas) {
        String text = mCurrentValue == -1f ? "_ " : valueString(mCurrentValue);
        float horizontalPadding = 18f * 2;
        float valueMaxWidht = mDrawingRect.width() - horizontalPadding;
        float fontWidth = mCurrentValue == -1f ? 0.4f*valueMaxWidht : 0.6f*valueMaxWidht;
        float correctWidth = 0.4f*valueMaxWidht;
        setTextSizeForWidth(mTextValuePaint, fontWidth, text);

        Rect bounds = new Rect();
        mTextValuePaint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text,
                55 - fontWidth/2-1f,
                50 + Math.abs((bounds.bottom - bounds.top) / 2),
                mTextValuePaint);

        String descText = "/100";
        setTextSizeForWidth(mTextDescPaint, correctWidth, descText);

        Rect descBounds = new Rect();
        mTextDescPaint.getTextBounds(descText, 0, descText.length(), descBounds);
        canvas.drawText(descText, 55 + correctWidth/2+1f, 50 + Math.abs((descBounds.bottom - descBounds.top) / 2), mTextDescPaint);
    }

    private void drawText(Canvas canvas) {
        // The number shows the full mCurrentValue at once, with no scaleFactor applied, while only
        // the arc and colors animate.
        String text = mCurrentValue == -1f ? "--" : valueString(mCurrentValue);
        float horizontalPadding = 9f * 4;
        // The text budget is 84 - 36 = 48 units. The number is fitted to 0.8 × 48 = 38.4 units
        // wide, "--" to 28.8, and "/100" to 24.
        float valueMaxWidht = mDrawingRect.width() - horizontalPadding;
        float fontWidth = mCurrentValue == -1f ? 0.6f*valueMaxWidht : 0.8f*valueMaxWidht;
        float correctWidth = 0.5f*valueMaxWidht;
        setTextSizeForWidth(mTextValuePaint, fontWidth, text);

        Rect bounds = new Rect();
        mTextValuePaint.getTextBounds(text, 0, text.length(), bounds);
        // With Align.CENTER, x = 50 centers the number horizontally, and 58 is its baseline.
        canvas.drawText(text,
                50,
                58,
                mTextValuePaint);

        String descText = "/100";
        setTextSizeForWidth(mTextDescPaint, correctWidth, descText);

        Rect descBounds = new Rect();
        mTextDescPaint.getTextBounds(descText, 0, descText.length(), descBounds);
        // The label's baseline sits below the number by half the number's measured height, using
        // integer division. For example, a height of 27 adds 13, plus 1. Subtracting
        // descBounds.left compensates for the glyph offset of the centered label.
        canvas.drawText(descText, 50-descBounds.left, 60 + Math.abs((bounds.bottom - bounds.top) / 2)+1, mTextDescPaint);
    }


    // Set the text size of a Paint object so a given string of text will be a
    // given width.
    private static void setTextSizeForWidth(Paint paint, float desiredWidth,
                                            String text) {

        // Measure the text at a fixed test size first.
        final float testTextSize = 48f;
        // Size and width scale linearly. If the text measures 60 units wide at 48, a desired width
        // of 38.4 gives 48 × 38.4 / 60 = 30.72. An empty string measures 0 wide, and the float
        // division then yields an infinite size.
        paint.setTextSize(testTextSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Calculate the desired size as a proportion of our testTextSize.
        float desiredTextSize = testTextSize * desiredWidth / bounds.width();
        // Set the paint for that size.
        paint.setTextSize(desiredTextSize);
    }

    // Method that is called to render labels
    private String valueString(float value) {
        // The cast truncates toward zero, so 87.9 is shown as "87".
        return String.format("%d", (int)value);
    }

    /**
     * The paint holds its own color, so both the field and the paint are updated. drawArc and
     * drawCircle call these setters on every frame.
     */
    public void setArcColor(int arcColor) {
        mArcColor = arcColor;
        mArcPaint.setColor(arcColor);
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        mCirclePaint.setColor(circleColor);
    }

    /**
     * Setting mCurrentValue here takes the value out of the -1 placeholder state before the
     * animation starts.
     */
    public void setTargetValue(float targetValue) {
        mTargetValue = targetValue;
        mCurrentValue = targetValue;
        animateScoreChange();
    }

    /**
     * No invalidate is called, so a new max or min takes effect on the next redraw.
     */
    public void setMaxValue(float maxValue){
        this.mMaxValue = maxValue;
    }

    public void setMinValue(float minValue) {
        this.mMinValue = minValue;
    }

    private void animateScoreChange() {
        // Resetting to 0 first makes the arc regrow from empty on each new score.
        scaleFactor = 0f;
        animationThread = new AnimationThread(700);
        animationThread.start();
    }


    /**
     * Runs off the UI thread and requests redraws with postInvalidate, which can be called from a
     * non-UI thread.
     */
    private class AnimationThread extends Thread {
        private long startTime;
        private long endTime;
        private long duration;

        private AnimationThread(int time) {
            this.duration = time;
        }

        @Override
        public void run() {
            startTime = System.currentTimeMillis();
            endTime = startTime + duration;

            // The thread wakes about every 20 ms, roughly 35 steps over 700 ms. Progress comes
            // from wall-clock time, so a late wake-up jumps ahead rather than slowing the
            // animation. At 350 ms elapsed, scaleFactor is 0.5.
            while (System.currentTimeMillis() < endTime) {
                try {
                    sleep(20);
                } catch (Exception e) {
                    // An interrupted sleep is only logged, and the loop keeps going until endTime.
                    Log.i(TAG, e.getLocalizedMessage());
                }

                long elapsedMillis = System.currentTimeMillis() - startTime;
                scaleFactor = elapsedMillis / (duration * 1f);
                postInvalidate();

            }
            // The last step in the loop can land slightly below or above 1, so the final frame is
            // pinned to the exact value.
            scaleFactor = 1f;
            postInvalidate();
        }
    }

    private int getDefaultDimension() {
        return SIZE;
    }

}
