/*
 * Binds activity_login2, a RelativeLayout screen with primary and secondary views, two frame
 * containers, a scroll view, and back, register and reset-password buttons. bind walks the ids in
 * a fixed order and returns a binding only if every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id that was not found. The root fills two fields: both the
 * private rootView and the public parentView reference it. As a result, parentView needs no lookup
 * and cannot be reported missing.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityLogin2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final FrameLayout mainLayout;

  /**
   * Same object as rootView, taken from the root by cast in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout parentView;

  @NonNull
  public final RelativeLayout primaryView;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button resetPasswordButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout secondaryLayout;

  @NonNull
  public final RelativeLayout secondaryView;

  /**
   * Receives the root twice, as rootView and as parentView.
   */
  private ActivityLogin2Binding(@NonNull RelativeLayout rootView, @NonNull Button backButton,
      @NonNull FrameLayout mainLayout, @NonNull RelativeLayout parentView,
      @NonNull RelativeLayout primaryView, @NonNull Button registerButton,
      @NonNull Button resetPasswordButton, @NonNull ScrollView scrollView,
      @NonNull FrameLayout secondaryLayout, @NonNull RelativeLayout secondaryView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.mainLayout = mainLayout;
    this.parentView = parentView;
    this.primaryView = primaryView;
    this.registerButton = registerButton;
    this.resetPasswordButton = resetPasswordButton;
    this.scrollView = scrollView;
    this.secondaryLayout = secondaryLayout;
    this.secondaryView = secondaryView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. Attachment happens only through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogin2Binding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      // Most ids here come from com.veldevan.heritage.R. The scroll view's id comes from
      // com.veldevan.lizy.R, and only secondary_layout comes from this module's R. Each must equal
      // the id in activity_login2 for its lookup to match.
      id = com.veldevan.heritage.R.id.back_button;
      Button backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.main_layout;
      FrameLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, so this step cannot break. A root that is not
      // a RelativeLayout throws ClassCastException before the remaining lookups run.
      RelativeLayout parentView = (RelativeLayout) rootView;

      id = com.veldevan.heritage.R.id.primary_view;
      RelativeLayout primaryView = rootView.findViewById(id);
      if (primaryView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.register_button;
      Button registerButton = rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.resetPassword_button;
      Button resetPasswordButton = rootView.findViewById(id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      id = com.veldevan.lizy.R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // Unlike the lookups around it, this id is taken from this module's R.
      id = R.id.secondary_layout;
      FrameLayout secondaryLayout = rootView.findViewById(id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.secondary_view;
      RelativeLayout secondaryView = rootView.findViewById(id);
      if (secondaryView == null) {
        break missingId;
      }

      // rootView and parentView are passed the same object.
      return new ActivityLogin2Binding((RelativeLayout) rootView, backButton, mainLayout,
          parentView, primaryView, registerButton, resetPasswordButton, scrollView,
          secondaryLayout, secondaryView);
    }
    // Converts the failing id to its resource name for the exception message, whichever R class
    // the id came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
