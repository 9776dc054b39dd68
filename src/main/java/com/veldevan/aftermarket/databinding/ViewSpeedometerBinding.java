/*
 * Wraps the view_speedometer layout, whose root is a RelativeLayout holding a gauge image, a
 * needle image and a score text. inflate builds the layout without attaching it, optionally adds
 * it to a parent, and binds the new root; bind can also wrap a view that is already inflated. bind
 * resolves the three child IDs in order and throws naming the first one it cannot find, so a
 * returned binding always has every field set.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ViewSpeedometerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gaugeImageView;

  @NonNull
  public final ImageView needleImageView;

  @NonNull
  public final TextView scoreTextView;

  private ViewSpeedometerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView gaugeImageView, @NonNull ImageView needleImageView,
      @NonNull TextView scoreTextView) {
    this.rootView = rootView;
    this.gaugeImageView = gaugeImageView;
    this.needleImageView = needleImageView;
    this.scoreTextView = scoreTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeedometerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeedometerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so that the addView call below makes the only attach decision, while
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.view_speedometer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeedometerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gauge_imageView;
      ImageView gaugeImageView = rootView.findViewById(id);
      if (gaugeImageView == null) {
        break missingId;
      }

      id = R.id.needle_imageView;
      ImageView needleImageView = rootView.findViewById(id);
      if (needleImageView == null) {
        break missingId;
      }

      id = R.id.score_textView;
      TextView scoreTextView = rootView.findViewById(id);
      if (scoreTextView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups pass, so a root of another type
      // throws ClassCastException here rather than the missing-ID error.
      return new ViewSpeedometerBinding((RelativeLayout) rootView, gaugeImageView, needleImageView,
          scoreTextView);
    }
    // For example, with the gauge and needle present but no score_textView, this call yields the
    // full name of the score ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
