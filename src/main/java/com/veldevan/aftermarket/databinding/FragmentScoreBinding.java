/*
 * Binds fragment_score, whose root is a LinearLayout, to an ImageView, two TextViews and two
 * custom views, GaugeCircleView and SpeedometerView. The inflate methods inflate the layout and
 * defer to bind. bind looks up the five children in a fixed order and either builds the binding or
 * throws, naming the first id it cannot find.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.GaugeCircleView;
import com.veldevan.aftermarket.app.SpeedometerView;

/**
 * Typed references for fragment_score, including two custom views from com.veldevan.aftermarket.app.
 * All of its ids come from this module's R.
 */
public final class FragmentScoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView gaugeImageView;

    /**
     * Declared with the custom GaugeCircleView type, so the layout's gauge_view element must be
     * that class or a subclass; any other view there makes the assignment in bind throw
     * ClassCastException.
     */
    @NonNull
    public final GaugeCircleView gaugeView;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final TextView scoreTitle;

    /**
     * The same type rule applies here: speedometerView must be a SpeedometerView or a subclass in
     * the layout.
     */
    @NonNull
    public final SpeedometerView speedometerView;

    /**
     * scoreText and scoreTitle are adjacent TextView parameters, so their order here must match
     * bind's call exactly or the two fields are crossed without a compile error.
     */
    private FragmentScoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView gaugeImageView,
            @NonNull GaugeCircleView gaugeView, @NonNull TextView scoreText,
            @NonNull TextView scoreTitle, @NonNull SpeedometerView speedometerView) {
        this.rootView = rootView;
        this.gaugeImageView = gaugeImageView;
        this.gaugeView = gaugeView;
        this.scoreText = scoreText;
        this.scoreTitle = scoreTitle;
        this.speedometerView = speedometerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the inflater cannot build layout params, so the layout_* attributes on the
     * root LinearLayout are dropped.
     */
    @NonNull
    public static FragmentScoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_score, parent, false);
        // addView needs parent to be non-null; the one-argument inflate avoids this by always
        // passing false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScoreBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the first check. If the layout lacks gauge_imageView, no later lookup runs
            // and the message names this id.
            id = R.id.gauge_imageView;
            ImageView gaugeImageView = rootView.findViewById(R.id.gauge_imageView);
            if (gaugeImageView == null) {
                break missingId;
            }

            id = R.id.gauge_view;
            GaugeCircleView gaugeView = rootView.findViewById(R.id.gauge_view);
            if (gaugeView == null) {
                break missingId;
            }

            id = R.id.score_text;
            TextView scoreText = rootView.findViewById(R.id.score_text);
            if (scoreText == null) {
                break missingId;
            }

            id = R.id.score_title;
            TextView scoreTitle = rootView.findViewById(R.id.score_title);
            if (scoreTitle == null) {
                break missingId;
            }

            id = R.id.speedometerView;
            SpeedometerView speedometerView = rootView.findViewById(R.id.speedometerView);
            if (speedometerView == null) {
                break missingId;
            }

            // Casts to LinearLayout, the declared root type; a different root element throws
            // ClassCastException here.
            return new FragmentScoreBinding((LinearLayout) rootView, gaugeImageView, gaugeView,
                    scoreText, scoreTitle, speedometerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
