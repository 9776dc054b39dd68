/*
 * Extends the client-library DrivingSummary with display helpers that map a score to traffic-light
 * icons and gauge colors, and that format speed, distance and driving time for the current locale
 * and distance unit. Each score helper first scales the score into a percentage of its min–max
 * range, then checks it against the red, orange and yellow thresholds read from app resources. The
 * instance versions use the inherited Score, MinScore and MaxScore fields; the static versions
 * take these values as arguments. Formatting pulls the user's DistanceMeasure and localized format
 * strings from MyApplication.
 */
package com.veldevan.aftermarket.models;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.MyApplication;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Represents a basic driving information, used for OverAll and Trip summaries
 *
 */
public class DrivingSummary extends com.veldevan.portalapiclient.models.DrivingSummary implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int DEFAULT_MIN_SCORE = 0;
    public static final int DEFAULT_MAX_SCORE = 100;

    /**
     * These thresholds are read from resources during class initialization, so
     * MyApplication.getInstance() must already return an instance the first time this class is
     * touched.
     */
    public static final int RED_SCORE = MyApplication.getInstance().getResources().getInteger(R.integer.score_level_red);
    public static final int ORANGE_SCORE = MyApplication.getInstance().getResources().getInteger(R.integer.score_level_orange);
    public static final int YELLOW_SCORE = MyApplication.getInstance().getResources().getInteger(R.integer.score_level_yellow);

    public static final int DISTANCE_DIGITS = 2;

    public DrivingSummary() {
    }

    /**
     * Builds a summary with a 0–100 range and the application's default score; the other inherited
     * fields keep their defaults.
     */
    public static DrivingSummary getDefault() {
        DrivingSummary ds = new DrivingSummary();
        ds.MinScore = DEFAULT_MIN_SCORE;
        ds.MaxScore = DEFAULT_MAX_SCORE;

        ds.Score = MyApplication.getInstance().getDefaultScore();

        return ds;
    }

	/**
	 * Returns the traffic light icon for the score
	 */
    public int getScoreIconId() {
        // There are only three levels here: a percentage above RED_SCORE and at or below
        // ORANGE_SCORE is amber, and every percentage above ORANGE_SCORE is green, including the
        // band the color methods call yellow.
        int scorePercent = getScoreAsPercent(Score, MinScore, MaxScore);

        if (scorePercent <= RED_SCORE) return R.drawable.ic_traffic_red;
        if (scorePercent <= ORANGE_SCORE) return R.drawable.ic_traffic_amber;
        return R.drawable.ic_traffic_green;
    }

    /**
     * Returns filler color for arc around score circle
     */
    public int getArcColor() {
        // The thresholds are checked lowest first with <=, so a percentage exactly equal to a
        // threshold takes that lower band's color.
        int scorePercent = getScoreAsPercent(Score, MinScore, MaxScore);

        if (scorePercent <= RED_SCORE) return R.color.gauge_red;
        if (scorePercent <= ORANGE_SCORE) return R.color.gauge_orange;
        if (scorePercent <= YELLOW_SCORE) return R.color.gauge_yellow;
        return R.color.gauge_green;
    }

    /**
     * Returns color for circle around the score
     */
    public int getCircleColor() {
        int scorePercent = getScoreAsPercent(Score, MinScore, MaxScore);

        if (scorePercent <= RED_SCORE) return R.color.gauge_red_transparent;
        if (scorePercent <= ORANGE_SCORE) return R.color.gauge_orange_transparent;
        if (scorePercent <= YELLOW_SCORE) return R.color.gauge_yellow_transparent;
        return R.color.gauge_green_transparent;
    }

    /**
     * Returns filler color for arc around score circle
     */
    public static int getArcColor(float score, float min, float max) {
        // Uses the same banding as the instance method, but for an explicit score and range, so
        // callers can color values that are not held in a summary.
        int scorePercent = getScoreAsPercent(score, min, max);

        if (scorePercent <= RED_SCORE) return R.color.gauge_red;
        if (scorePercent <= ORANGE_SCORE) return R.color.gauge_orange;
        if (scorePercent <= YELLOW_SCORE) return R.color.gauge_yellow;
        return R.color.gauge_green;
    }

    /**
     * Returns color for circle around the score
     */
    public static int getCircleColor(float score, float min, float max) {
        int scorePercent = getScoreAsPercent(score, min, max);

        if (scorePercent <= RED_SCORE) return R.color.gauge_red_transparent;
        if (scorePercent <= ORANGE_SCORE) return R.color.gauge_orange_transparent;
        if (scorePercent <= YELLOW_SCORE) return R.color.gauge_yellow_transparent;
        return R.color.gauge_green_transparent;
    }

    /**
     * Gives the linear position of score within [min, max], truncated toward zero by the int cast.
     * For example, score 80 with min 50 and max 150 gives (30 × 100) / 100 = 30. A score outside
     * the range gives a result below 0 or above 100.
     */
    private static int getScoreAsPercent(float score, float min, float max) {
        return (int)(((score - min) * 100) / (max - min));
    }

    /**
     * Produces a fixed two-decimal, ungrouped, half-up format in the device locale. In an English
     * locale, 1234.5 prints as 1234.50 and 7.126 as 7.13; locales that use a comma decimal
     * separator print one instead. A new instance is built on each call.
     */
    private DecimalFormat getDecimalFormat() {
        DecimalFormat df = (DecimalFormat)NumberFormat.getNumberInstance(Locale.getDefault());
        df.setGroupingUsed(false);
        df.setMaximumFractionDigits(DISTANCE_DIGITS);
        df.setMinimumFractionDigits(DISTANCE_DIGITS);
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df;
    }

    public String formatedSpeed() {
        DistanceMeasure distanceMeasure = MyApplication.getInstance().getDistanceMeasure();

        DecimalFormat df = getDecimalFormat();

        // MaxSpeed is formatted as stored, followed by the speed abbreviation of the selected
        // unit; no unit factor is applied here.
        return df.format(MaxSpeed) + " " + distanceMeasure.getSpeedAbbreviation();
    }

    public String formatedDistance() {
        DistanceMeasure distanceMeasure = MyApplication.getInstance().getDistanceMeasure();

        // The localized format string receives the distance as stored and the unit abbreviation as
        // its two arguments.
        return String.format(MyApplication.getInstance().getString(R.string.score_format_distance),
                DrivingDistance, distanceMeasure.getAbbreviation());
    }

    public String formatedTime() {
        // Treats DrivingTime as seconds and drops the leftover seconds. For example, 93784 gives
        // 1563 whole minutes, which is 26 hours and 3 minutes.
        int hours = DrivingTime / 60 / 60;
        int mins = DrivingTime / 60 % 60;
        // From 24 hours up the days format is used, so the 26-hour example is passed as 1 day, 2
        // hours and 3 minutes.
        if (hours >= 24) {
            return String.format(MyApplication.getInstance().getString(R.string.score_format_duration_with_days), hours / 24, hours % 24, mins);
        } else {
            return String.format(MyApplication.getInstance().getString(R.string.score_format_duration), hours, mins);
        }
    }

    public enum Span {
        Day,
        Week,
        Month,
        Quarter, // 3 months
        HalfYear, // 6 Months
        Year,
        LastDays,
        Custom
    }
}
