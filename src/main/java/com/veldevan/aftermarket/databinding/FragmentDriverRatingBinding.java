/*
 * Binds the fragment_driver_rating layout, whose root is a RelativeLayout, to fifteen public final
 * fields: a progress bar, distance, duration and exception labels and icons, a ViewPager with its
 * CirclePageIndicator and layout, a score layout and a SwipeRefreshLayout. Both inflate overloads
 * end in bind. bind checks every child in field order and either builds the binding with all
 * fifteen non-null views or throws NullPointerException for the first one it cannot find. Ids come
 * partly from com.veldevan.heritage.R and partly from this module's R.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.utils.FontView;
import com.viewpagerindicator.CirclePageIndicator;

public final class FragmentDriverRatingBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind stores the view it was given here after
   * casting it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final FontView distanceIcon;

  @NonNull
  public final TextView distanceLabel;

  @NonNull
  public final FontView exceptionIcon;

  @NonNull
  public final TextView exceptionsLabel;

  @NonNull
  public final TextView hoursLabel;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout pagerLayout;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textExceptions;

  @NonNull
  public final FontView timeIcon;

  /**
   * Private so instances only come from bind, which has already found every argument in the tree.
   */
  private FragmentDriverRatingBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull FontView distanceIcon,
      @NonNull TextView distanceLabel, @NonNull FontView exceptionIcon,
      @NonNull TextView exceptionsLabel, @NonNull TextView hoursLabel,
      @NonNull CirclePageIndicator indicator, @NonNull ViewPager pager,
      @NonNull RelativeLayout pagerLayout, @NonNull LinearLayout scoreLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textDistance,
      @NonNull TextView textDuration, @NonNull TextView textExceptions, @NonNull FontView timeIcon) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.distanceIcon = distanceIcon;
    this.distanceLabel = distanceLabel;
    this.exceptionIcon = exceptionIcon;
    this.exceptionsLabel = exceptionsLabel;
    this.hoursLabel = hoursLabel;
    this.indicator = indicator;
    this.pager = pager;
    this.pagerLayout = pagerLayout;
    this.scoreLayout = scoreLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textDistance = textDistance;
    this.textDuration = textDuration;
    this.textExceptions = textExceptions;
    this.timeIcon = timeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriverRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriverRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without
    // attaching, and makes inflate return the layout root; attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_driver_rating, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a tree that lacks a view may already have been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentDriverRatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order and the first null wins. Example: if ProgressBar and
      // distance_icon are found but distance_label is not, id holds R.id.distance_label when the
      // break happens, and the message names that id.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(com.veldevan.heritage.R.id.ProgressBar);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.distance_icon;
      FontView distanceIcon = rootView.findViewById(R.id.distance_icon);
      if (distanceIcon == null) {
        break missingId;
      }

      id = R.id.distance_label;
      TextView distanceLabel = rootView.findViewById(R.id.distance_label);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.exception_icon;
      FontView exceptionIcon = rootView.findViewById(R.id.exception_icon);
      if (exceptionIcon == null) {
        break missingId;
      }

      id = R.id.exceptions_label;
      TextView exceptionsLabel = rootView.findViewById(R.id.exceptions_label);
      if (exceptionsLabel == null) {
        break missingId;
      }

      id = R.id.hours_label;
      TextView hoursLabel = rootView.findViewById(R.id.hours_label);
      if (hoursLabel == null) {
        break missingId;
      }

      // indicator and swipe_refresh_layout use ids from com.veldevan.heritage.R while their
      // neighbours use this module's R; the lookup itself is the same.
      id = com.veldevan.heritage.R.id.indicator;
      CirclePageIndicator indicator = rootView.findViewById(com.veldevan.heritage.R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(R.id.pager);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pagerLayout;
      RelativeLayout pagerLayout = rootView.findViewById(R.id.pagerLayout);
      if (pagerLayout == null) {
        break missingId;
      }

      id = R.id.score_layout;
      LinearLayout scoreLayout = rootView.findViewById(R.id.score_layout);
      if (scoreLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.text_distance;
      TextView textDistance = rootView.findViewById(R.id.text_distance);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = rootView.findViewById(R.id.text_duration);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_exceptions;
      TextView textExceptions = rootView.findViewById(R.id.text_exceptions);
      if (textExceptions == null) {
        break missingId;
      }

      id = R.id.time_icon;
      FontView timeIcon = rootView.findViewById(R.id.time_icon);
      if (timeIcon == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException even when all children exist.
      return new FragmentDriverRatingBinding((RelativeLayout) rootView, ProgressBar, distanceIcon,
          distanceLabel, exceptionIcon, exceptionsLabel, hoursLabel, indicator, pager, pagerLayout,
          scoreLayout, swipeRefreshLayout, textDistance, textDuration, textExceptions, timeIcon);
    }
    // Reached only through a break, with id holding the last id assigned, the one whose lookup
    // returned null; getResourceName turns it into package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
