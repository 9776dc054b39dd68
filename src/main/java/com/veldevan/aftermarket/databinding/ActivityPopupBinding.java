/*
 * Wraps the activity_popup layout in a holder with typed, final references to its six child views.
 * Both inflate overloads build the tree and pass it to bind, which looks each child up by id in a
 * fixed order and builds the holder only when all are found. The first miss stops the search and
 * throws a NullPointerException naming that id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityPopupBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView closeButton;

  public final RelativeLayout contentView;

  public final TextView descriptionTextView;

  public final Button okButton;

  public final TextView okText;

  public final TextView titleTextView;

  private ActivityPopupBinding(RelativeLayout rootView, ImageView closeButton,
      RelativeLayout contentView, TextView descriptionTextView, Button okButton, TextView okText,
      TextView titleTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentView = contentView;
    this.descriptionTextView = descriptionTextView;
    this.okButton = okButton;
    this.okText = okText;
    this.titleTextView = titleTextView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done below.
    View root = inflater.inflate(R.layout.activity_popup, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the first view that was not found.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // The heritage id is used directly and copied into id only on a miss, so the error message
      // still names content_view.
      RelativeLayout contentView = rootView.findViewById(com.veldevan.heritage.R.id.content_view);
      if (contentView == null) {
        id = com.veldevan.heritage.R.id.content_view;
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.ok_button;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ok_text;
      TextView okText = rootView.findViewById(id);
      if (okText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here even
      // though all children were found.
      return new ActivityPopupBinding((RelativeLayout) rootView, closeButton, contentView,
          descriptionTextView, okButton, okText, titleTextView);
    }
    // getResourceName gives the package:type/entry form, so a missing ok_text view yields a
    // message ending in id/ok_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
