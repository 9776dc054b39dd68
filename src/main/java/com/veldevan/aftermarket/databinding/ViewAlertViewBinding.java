/*
 * Holds typed references to the views of the view_alert_view layout, so callers can reach them
 * without doing their own lookups. The inflate overloads inflate that layout without attaching it,
 * optionally add the result to a parent, and pass the new root to bind. bind can also be called
 * directly on an existing view. It looks up each required child by ID in a fixed order, and it
 * either builds the binding with every reference set or throws on the first ID it cannot find. All
 * fields are final and set once in the private constructor, so a binding never changes after it is
 * created.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ViewAlertViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout alertBody;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final Button cancelButton;

  /**
   * This view is not looked up by ID: bind fills it with the root view itself, so it and getRoot
   * refer to the same layout.
   */
  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final LinearLayout defaultDataLayout;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final LinearLayout dualButtonLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Button yesButton;

  private ViewAlertViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout alertBody,
      @NonNull ImageView badgeIcon, @NonNull Button cancelButton,
      @NonNull RelativeLayout contentView, @NonNull LinearLayout defaultDataLayout,
      @NonNull TextView detailsTextView, @NonNull LinearLayout dualButtonLayout,
      @NonNull ImageView imageView, @NonNull Button okButton, @NonNull View separator,
      @NonNull TextView titleTextView, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.alertBody = alertBody;
    this.badgeIcon = badgeIcon;
    this.cancelButton = cancelButton;
    this.contentView = contentView;
    this.defaultDataLayout = defaultDataLayout;
    this.detailsTextView = detailsTextView;
    this.dualButtonLayout = dualButtonLayout;
    this.imageView = imageView;
    this.okButton = okButton;
    this.separator = separator;
    this.titleTextView = titleTextView;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params from any container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root while still letting parent supply
    // the root's layout params; attachment happens just below, if requested. When attachToParent
    // is true, parent must be non-null, because it is dereferenced there.
    View root = inflater.inflate(R.layout.view_alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root rather than on parent, so the lookups search only the new
    // subtree.
    return bind(root);
  }

  @NonNull
  public static ViewAlertViewBinding bind(@NonNull View rootView) {
    // This holds the last ID tried, so when a lookup fails it is the ID reported by the exception
    // after the block.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below. Only a run in which every lookup succeeds reaches the constructor.
    missingId: {
      id = R.id.alert_body;
      RelativeLayout alertBody = rootView.findViewById(id);
      if (alertBody == null) {
        break missingId;
      }

      // Several IDs come from the com.veldevan.heritage R class rather than this module's R; all of
      // them must still be present in this layout.
      id = com.veldevan.heritage.R.id.badge_icon;
      ImageView badgeIcon = rootView.findViewById(id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.cancel_button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // No lookup happens here: the root itself serves as contentView. The cast throws
      // ClassCastException if the root is not a RelativeLayout, before the remaining lookups run.
      RelativeLayout contentView = (RelativeLayout) rootView;

      id = R.id.default_data_layout;
      LinearLayout defaultDataLayout = rootView.findViewById(id);
      if (defaultDataLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.details_textView;
      TextView detailsTextView = rootView.findViewById(id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.dual_button_layout;
      LinearLayout dualButtonLayout = rootView.findViewById(id);
      if (dualButtonLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.ok_button;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.yes_button;
      Button yesButton = rootView.findViewById(id);
      if (yesButton == null) {
        break missingId;
      }

      return new ViewAlertViewBinding((RelativeLayout) rootView, alertBody, badgeIcon, cancelButton,
          contentView, defaultDataLayout, detailsTextView, dualButtonLayout, imageView, okButton,
          separator, titleTextView, yesButton);
    }
    // For example, if alert_body and badge_icon are found but cancel_button is not, id still holds
    // the cancel_button ID. getResourceName then turns it into its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A failure surfaces as this exception rather than a null return, so a caller gets either a
    // fully populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
