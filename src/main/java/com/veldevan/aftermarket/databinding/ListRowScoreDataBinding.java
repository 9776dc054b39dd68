/*
 * Binds the list_row_score_data layout, a LinearLayout row with a SeekBar and a CustomFontTextView
 * title. bind resolves the seek bar first and the title second, and breaks out on the first null
 * so the exception names the missing view. The private constructor only ever receives views that
 * were found. Both inflate overloads end in bind, so the same checks hold whether the layout is
 * inflated here or elsewhere.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.CustomFontTextView;

public final class ListRowScoreDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final CustomFontTextView titleTextView;

  private ListRowScoreDataBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBar,
      @NonNull CustomFontTextView titleTextView) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowScoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowScoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_row_score_data, parent, false);
    if (attachToParent) {
      // Reaching this line with a null parent throws, so attaching needs a real container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowScoreDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // The title id comes from com.veldevan.heritage.R, unlike the seekBar id.
      id = com.veldevan.heritage.R.id.title_textView;
      // findViewById is generic, so the result is cast to CustomFontTextView on assignment. A view
      // with this id but another type throws ClassCastException here instead of taking the
      // missing-view path.
      CustomFontTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ListRowScoreDataBinding((LinearLayout) rootView, seekBar, titleTextView);
    }
    // id still holds the int of whichever lookup failed, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
