/*
 * Draws a score gauge: a needle image rotated to an angle computed from the score, and a text
 * showing the rounded score. Scores map piecewise onto a 202.5-degree arc split into four bands of
 * unequal score width (25–64, 65–74, 75–84, 85–100). Each band maps linearly onto its own slice of
 * the arc, and the result is shifted by −90 degrees to give the needle's rotation. Every
 * constructor inflates the layout and sets the score to 0.
 */
package com.veldevan.aftermarket.app;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldevan.aftermarket.R;

public class SpeedometerView extends RelativeLayout {
    private static final String TAG = "SpeedometerView";

    private static final float FIRST_RANGE_START_VALUE = 25;
    private static final float SECOND_RANGE_START_VALUE = 65;
    private static final float THIRD_RANGE_START_VALUE = 75;
    private static final float FOURTH_RANGE_START_VALUE = 85;
    private static final float MAX_VALUE = 100;

    /**
     * Total sweep in degrees. GAUGE_UNIT_SIZE is one ninth of it; each of the first three bands
     * covers two units and the last covers three.
     */
    private static final float GAUGE_SIZE = 202.5f;
    private static final float GAUGE_UNIT_SIZE = 22.5f;

    private ImageView needleImageView;
    private TextView scoreTextView;

    public SpeedometerView(Context context) {
        super(context);
        init();
    }

    public SpeedometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpeedometerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_speedometer, this);
        needleImageView = (ImageView) findViewById(R.id.needle_imageView);
        scoreTextView = (TextView) findViewById(R.id.score_textView);

        // Score 0 is below the first band, so the needle starts at −101.25 degrees.
        setScore(0);
    }

    private void setScore(float score, boolean animation) {
        // Only the text is rounded; the angle uses the unrounded score.
        scoreTextView.setText(String.valueOf(Math.round(score)));

        float rangeStartValue = FIRST_RANGE_START_VALUE;
        float rangeEndValue = SECOND_RANGE_START_VALUE - 1;

        float valueRangeStartDegree;
        float valueRangeEndDegree;

        float gaugeValue;

        // Below 25 the needle is held at −GAUGE_SIZE/2 = −101.25 degrees, just short of the −89
        // degrees for a score of 25.
        if (score < FIRST_RANGE_START_VALUE) {
            //below minimal value
            gaugeValue = -GAUGE_SIZE / 2;
        } else {
            if (score < SECOND_RANGE_START_VALUE) {
                //first 1/4 of value range
                rangeStartValue = FIRST_RANGE_START_VALUE;
                rangeEndValue = SECOND_RANGE_START_VALUE - 1;

                // The degree slices are 1–44, 46–89, 91–134 and 136–202.5, leaving a 2-degree step
                // between neighbouring bands.
                valueRangeStartDegree = 1;
                valueRangeEndDegree = GAUGE_UNIT_SIZE * 2 - 1;
            } else if (score >= SECOND_RANGE_START_VALUE && score < THIRD_RANGE_START_VALUE) {
                //second 1/4 of value range
                rangeStartValue = SECOND_RANGE_START_VALUE;
                rangeEndValue = THIRD_RANGE_START_VALUE - 1;

                valueRangeStartDegree = GAUGE_UNIT_SIZE * 2 + 1;
                valueRangeEndDegree = GAUGE_UNIT_SIZE * 4 - 1;
            } else if (score >= THIRD_RANGE_START_VALUE && score < FOURTH_RANGE_START_VALUE) {
                //third 1/4 of value range
                rangeStartValue = THIRD_RANGE_START_VALUE;
                rangeEndValue = FOURTH_RANGE_START_VALUE - 1;

                valueRangeStartDegree = GAUGE_UNIT_SIZE * 4 + 1;
                valueRangeEndDegree = GAUGE_UNIT_SIZE * 6 - 1;
            } else {
                //forth 1/4 of value range
                rangeStartValue = FOURTH_RANGE_START_VALUE;
                rangeEndValue = MAX_VALUE;

                valueRangeStartDegree = GAUGE_UNIT_SIZE * 6 + 1;
                valueRangeEndDegree = GAUGE_SIZE;
            }

            float valueRangeSize = valueRangeEndDegree - valueRangeStartDegree;
            float rangeSize = rangeEndValue - rangeStartValue;
            float diff = score - rangeStartValue;
            // Shifts arc positions so that arc degree 90 maps to rotation 0.
            float defaultDegree = -GAUGE_UNIT_SIZE * 4;

            // Linear interpolation inside the band. Example: score 70 falls in 65–74, giving 46 +
            // 43 × (5 / 9) − 90 ≈ −20.1 degrees. Score 100 gives 136 + 66.5 × (15 / 15) − 90 =
            // 112.5.
            gaugeValue = valueRangeStartDegree + valueRangeSize * (diff / rangeSize) + defaultDegree;
        }

        Log.i(TAG, "gaugeValue: " + gaugeValue);

        // The public setScore passes false, so the needle is set directly without a tween.
        if (animation) {
            needleImageView.animate().rotation(gaugeValue).start();
        } else {
            needleImageView.setRotation(gaugeValue);
        }
    }

    public void setScore(float score) {
        setScore(score, false);
    }
}
