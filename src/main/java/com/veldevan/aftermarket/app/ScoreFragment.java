/*
 * Shows one driving score for a single time span, with a title for the span and a line of text for
 * its dates. The score is drawn as a circle gauge, a stepped image or a speedometer, depending on
 * the configured indicator type. newInstance puts the summary and span straight into fields;
 * onSaveInstanceState writes both to the bundle and onCreateView reads them back when the fragment
 * is recreated. The pager adapter updates a live fragment by calling setScore and then refresh,
 * which redraws the text and the gauge. All three gauge views stay in the layout, and each path
 * that sets them makes exactly one visible.
 */
package com.veldevan.aftermarket.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.models.DrivingSummary;
import com.veldevan.aftermarket.models.DrivingSummary.Span;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.ScpDateTimeFormatter;

/**
 * Fragment to display score.
 */

public class ScoreFragment extends Fragment {

    /**
     * These bundle keys are shared by onSaveInstanceState and onCreateView, along with STATE_SPAN;
     * renaming one side without the other loses the state on recreation.
     */
    public static final String STATE_DRIVING_SUMMARY = "drivingSummary";
    /**
     * These are the known indicator types; any other configured value selects the circle gauge.
     */
    private static final String SPEEDOMETER_INDICATOR_TYPE = "Speedometer";
    private static final String IMAGES_SCORE_INDICATOR_TYPE = "Images";

    private DrivingSummary mDrivingSummary;
    private View mView;
    private GaugeCircleView mGaugeView;
    private ImageView mGaugeImageView;
    private SpeedometerView mSpeedometerView;

    public static final String STATE_SPAN = "span";
    private Span mSpan;

    /**
     * The values go into fields rather than an arguments bundle, so after recreation they come
     * back only through onSaveInstanceState.
     */
    public static ScoreFragment newInstance(DrivingSummary drivingSummary, Span span) {
        ScoreFragment f = new ScoreFragment();
        f.mDrivingSummary = drivingSummary;
        f.mSpan = span;
        return f;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_score, container, false);
        mGaugeView = mView.findViewById(R.id.gauge_view);
        mGaugeImageView = mView.findViewById(R.id.gauge_imageView);
        mSpeedometerView = mView.findViewById(R.id.speedometerView);

        // On recreation the saved values replace whatever newInstance set; both types must be
        // Serializable to be stored.
        if (savedInstanceState != null) {
            mSpan = (Span) savedInstanceState.getSerializable(STATE_SPAN);
            mDrivingSummary = (DrivingSummary) savedInstanceState.getSerializable(STATE_DRIVING_SUMMARY);
        }

        // setTitle switches on the enum, so it is only called with a non-null span.
        if (mSpan != null){
            setTitle(mSpan);
        }

        // If a score is available, display it
        if (mDrivingSummary != null){
            switch (ConfigurationHelper.getInstance(getActivity()).getScoreIndicatorType()) {
                case IMAGES_SCORE_INDICATOR_TYPE:
                    setGaugeImageValue(mDrivingSummary);
                    break;
                case SPEEDOMETER_INDICATOR_TYPE:
                    setSpeedometerGaugeValue(mDrivingSummary);
                    break;
                // An unknown or unlisted indicator type falls through to the circle gauge.
                default:
                    setGaugeValue(mDrivingSummary);
            }
            setSpanText(mSpan, mDrivingSummary);
        }
        // If no score, check the configuration
        else{
            // With no summary yet, only the configured indicator view is shown and no value is
            // set, ready for a later refresh.
            switch (ConfigurationHelper.getInstance(getActivity()).getScoreIndicatorType()) {
                case IMAGES_SCORE_INDICATOR_TYPE:
                    mGaugeView.setVisibility(View.GONE);
                    mGaugeImageView.setVisibility(View.VISIBLE);
                    mSpeedometerView.setVisibility(View.GONE);
                    break;
                case SPEEDOMETER_INDICATOR_TYPE:
                    mGaugeView.setVisibility(View.GONE);
                    mGaugeImageView.setVisibility(View.GONE);
                    mSpeedometerView.setVisibility(View.VISIBLE);
                    break;
                default:
                    mGaugeView.setVisibility(View.VISIBLE);
                    mGaugeImageView.setVisibility(View.GONE);
                    mSpeedometerView.setVisibility(View.GONE);
            }

        }
        return mView;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // A null summary is saved too, so a fragment saved before it got a score comes back with
        // no summary.
        outState.putSerializable(STATE_DRIVING_SUMMARY, mDrivingSummary);
        outState.putSerializable(STATE_SPAN, mSpan);
        super.onSaveInstanceState(outState);
    }

    /**
     * This only stores the value; the view is redrawn when refresh is called.
     */
    public void setScore(DrivingSummary value) {
        mDrivingSummary = value;
    }

    public void setError(String error){
        // The error is shown in red, in the same text view that holds the date range.
        setText(error, true);
    }

    /**
     * This must run after onCreateView, because the gauge setters use the views found there.
     * setGaugeImageValue also needs a non-null summary; the adapter only calls this after a
     * non-null setScore.
     */
    public void refresh(){
        setSpanText(mSpan, mDrivingSummary);
        switch (ConfigurationHelper.getInstance(getActivity()).getScoreIndicatorType()) {
            case IMAGES_SCORE_INDICATOR_TYPE:
                setGaugeImageValue(mDrivingSummary);
                break;
            case SPEEDOMETER_INDICATOR_TYPE:
                setSpeedometerGaugeValue(mDrivingSummary);
                break;
            default:
                setGaugeValue(mDrivingSummary);
        }

    }

    private void setGaugeValue(DrivingSummary score){
        mGaugeView.setVisibility(View.VISIBLE);
        mGaugeImageView.setVisibility(View.GONE);
        mSpeedometerView.setVisibility(View.GONE);
        // With no summary the circle gauge is made visible but keeps its previous values.
        if (score == null) return;
        // The summary supplies color resource ids, which are resolved to colors here.
        mGaugeView.setArcColor(getResources().getColor((score.getArcColor())));
        mGaugeView.setCircleColor(getResources().getColor((score.getCircleColor())));
        mGaugeView.setMinValue((score.MinScore));
        mGaugeView.setMaxValue((score.MaxScore));

        float scoreDisplay = score.Score;
        // With rounding on, Math.round gives the nearest whole number with halves going up: 72.5
        // shows 73 and 72.4 shows 72.
        if (ConfigurationHelper.getInstance(requireContext()).isScoreRoundingEnabled())
            scoreDisplay = (float)Math.round(score.Score);
        mGaugeView.setTargetValue(scoreDisplay);
    }
    private void setGaugeImageValue(DrivingSummary score){
        mGaugeView.setVisibility(View.GONE);
        mGaugeImageView.setVisibility(View.VISIBLE);
        mSpeedometerView.setVisibility(View.GONE);
        // Thresholds are checked from the top down and the first match wins. A score of 100 fails
        // 110 and passes 95, giving ic_jauge5; anything under 25 gives ic_jauge0. Unlike the other
        // two gauge setters, this one needs a non-null summary.
        if (score.Score >= 5000){
            mGaugeImageView.setImageResource(R.drawable.ic_jauge11);
        }
        else if(score.Score >= 600){
            mGaugeImageView.setImageResource(R.drawable.ic_jauge10);
        }
        else if(score.Score >= 300){
            mGaugeImageView.setImageResource(R.drawable.ic_jauge9);
        }
        else if(score.Score >= 150){
            mGaugeImageView.setImageResource(R.drawable.ic_jauge8);
        }
        else if(score.Score >= 130){
            mGaugeImageView.setImageResource(R.drawable.ic_jauge7);
        }
        else if(score.Score >= 110){
            mGaugeImageView.setImageResource(R.drawable.ic_jauge6);
        }
        else if(score.Score >= 95){
            mGaugeImageView.setImageResource(R.drawable.ic_jauge5);
        }
        else if(score.Score >= 90){
            mGaugeImageView.setImageResource(R.drawable.ic_jauge4);
        }
        else if(score.Score >= 75){
            mGaugeImageView.setImageResource(R.drawable.ic_jauge3);
        }
        else if(score.Score >= 50){
            mGaugeImageView.setImageResource(R.drawable.ic_jauge2);
        }
        else if(score.Score >= 25){
            mGaugeImageView.setImageResource(R.drawable.ic_jauge1);
        }
        else mGaugeImageView.setImageResource(R.drawable.ic_jauge0);
    }

    private void setSpeedometerGaugeValue(DrivingSummary score) {
        mGaugeView.setVisibility(View.GONE);
        mGaugeImageView.setVisibility(View.GONE);
        mSpeedometerView.setVisibility(View.VISIBLE);
        // A null summary shows 0 on the speedometer.
        float scoreDisplay = 0;
        if (score != null)
            scoreDisplay = score.Score;
        mSpeedometerView.setScore(scoreDisplay);
    }

    private void setText(String value, boolean isError){
        // Before onCreateView has run, the text is dropped.
        if (mView != null) {
            TextView scoreTextView = mView.findViewById(R.id.score_text);
            scoreTextView.setText(value);
            if (isError)
                scoreTextView.setTextColor(Color.RED);
            else if (getActivity() != null){
                scoreTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_text_color));
            }
        }
    }

    private void setSpanText(DrivingSummary.Span span, DrivingSummary drivingSummary){
        ScpDateTimeFormatter spanFormatter = ScpDateTimeFormatter.forPattern(getString(R.string.score_format_date));
        // The text changes only when both filter bounds are present; otherwise the previous text
        // stays. A Day span shows the score_for string plus the end date, and any other span,
        // including null, shows "begin - end" in the score_format_date pattern.
        if(drivingSummary != null && drivingSummary.FilterEnd != null && drivingSummary.FilterBegin != null){
            if (span == Span.Day){
                setText((getResources().getString(R.string.score_for) + " " +spanFormatter.print(drivingSummary.FilterEnd)), false);
            }
            else{
                setText(spanFormatter.print(drivingSummary.FilterBegin) + " - " + spanFormatter.print(drivingSummary.FilterEnd), false);
            }
        }
    }

    private void setTitle(Span span){
        TextView scoreTitleTextView = mView.findViewById(R.id.score_title);
        switch (span) {
            case Day: scoreTitleTextView.setText(R.string.today); break;
            case Week: scoreTitleTextView.setText(R.string.this_week); break;
            case Month: scoreTitleTextView.setText(R.string.this_month); break;
            case Quarter: scoreTitleTextView.setText(R.string.quarter); break;
            case HalfYear: scoreTitleTextView.setText(R.string.half_year); break;
            case Year: scoreTitleTextView.setText(R.string.twelve_months); break;
            // LastDays reuses the this-month title.
            case LastDays: scoreTitleTextView.setText(R.string.this_month); break;
        }

        // If the chosen string resource is empty, the title view is hidden, so a span can lose its
        // title through resources alone.
        if (scoreTitleTextView.getText().length() <= 0) {
            scoreTitleTextView.setVisibility(View.GONE);
        } else{
            scoreTitleTextView.setVisibility(View.VISIBLE);
        }
    }
}
