/*
 * Holds typed references to the views of the item_grid_badge layout: a RelativeLayout root with a
 * badge flag frame and its text, a badge image, a title and an image container. Both inflate
 * overloads build the view tree and hand it to bind. bind looks up each child by ID and builds the
 * holder, and callers that already have an inflated view can call bind directly. All fields are
 * final, so one instance stays tied to one view tree for its whole life.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ItemGridBadgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout badgeFlag;

  @NonNull
  public final TextView badgeFlagText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView badgeTitle;

  @NonNull
  public final FrameLayout imageContainer;

  private ItemGridBadgeBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout badgeFlag,
      @NonNull TextView badgeFlagText, @NonNull ImageView badgeImage,
      @NonNull TextView badgeTitle, @NonNull FrameLayout imageContainer) {
    this.rootView = rootView;
    this.badgeFlag = badgeFlag;
    this.badgeFlagText = badgeFlagText;
    this.badgeImage = badgeImage;
    this.badgeTitle = badgeTitle;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the parent's type for
    // the root. Attaching is done separately below, so bind runs the same way in both cases.
    View root = inflater.inflate(R.layout.item_grid_badge, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridBadgeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id holding the first ID
    // not found. For example, if badge_image is absent, the flag and flag text lookups pass, and
    // the message names badge_image.
    missingId: {
      // These four IDs come from the com.veldevan.heritage R class; image_container uses this
      // package's.
      id = com.veldevan.heritage.R.id.badge_flag;
      FrameLayout badgeFlag = rootView.findViewById(id);
      if (badgeFlag == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.badge_flag_text;
      TextView badgeFlagText = rootView.findViewById(id);
      if (badgeFlagText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.badge_image;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.badge_title;
      TextView badgeTitle = rootView.findViewById(id);
      if (badgeTitle == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root type throws ClassCastException, and only
      // after all five lookups have succeeded.
      return new ItemGridBadgeBinding((RelativeLayout) rootView, badgeFlag, badgeFlagText,
          badgeImage, badgeTitle, imageContainer);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
