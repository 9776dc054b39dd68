/*
 * Holds typed references to fourteen views of the fragment_vehicle_health layout under a
 * FrameLayout root, so callers reach them without doing their own lookups. Both inflate overloads
 * inflate the layout and hand the resulting root to bind. bind looks up each child by id in a
 * fixed order and builds the binding only when every lookup succeeds. The first lookup that
 * returns null ends the labeled block, and the id left in the shared local names the missing view
 * in the thrown NullPointerException. All fields are final and set once in the private
 * constructor, so the references never change after bind returns.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentVehicleHealthBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final ImageButton batteryInfoButton;

  @NonNull
  public final RelativeLayout batteryLayout;

  @NonNull
  public final TextView batteryText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView pluggedIcon;

  @NonNull
  public final ImageButton pluggedInfoButton;

  @NonNull
  public final RelativeLayout pluggedLayout;

  @NonNull
  public final TextView pluggedText;

  /**
   * Typed as a FrameLayout rather than a progress widget; as with every field here, the cast in
   * bind throws ClassCastException if the view under that id has a different class.
   */
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final ImageView reportIcon;

  @NonNull
  public final ImageButton reportInfoButton;

  @NonNull
  public final RelativeLayout reportLayout;

  @NonNull
  public final TextView reportText;

  private FragmentVehicleHealthBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView batteryIcon, @NonNull ImageButton batteryInfoButton,
      @NonNull RelativeLayout batteryLayout, @NonNull TextView batteryText,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView pluggedIcon,
      @NonNull ImageButton pluggedInfoButton, @NonNull RelativeLayout pluggedLayout,
      @NonNull TextView pluggedText, @NonNull FrameLayout progress, @NonNull ImageView reportIcon,
      @NonNull ImageButton reportInfoButton, @NonNull RelativeLayout reportLayout,
      @NonNull TextView reportText) {
    this.rootView = rootView;
    this.batteryIcon = batteryIcon;
    this.batteryInfoButton = batteryInfoButton;
    this.batteryLayout = batteryLayout;
    this.batteryText = batteryText;
    this.contentLayout = contentLayout;
    this.pluggedIcon = pluggedIcon;
    this.pluggedInfoButton = pluggedInfoButton;
    this.pluggedLayout = pluggedLayout;
    this.pluggedText = pluggedText;
    this.progress = progress;
    this.reportIcon = reportIcon;
    this.reportInfoButton = reportInfoButton;
    this.reportLayout = reportLayout;
    this.reportText = reportText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleHealthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, which bind
    // needs, and uses parent only to build layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_vehicle_health, parent, false);
    if (attachToParent) {
      // Adding the root after inflation keeps the binding wrapped around the layout root rather
      // than around parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleHealthBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id that failed, and the error
    // message reports that id.
    int id;
    // Each null result breaks out of this block and skips the return, so execution reaches the end
    // of the method only when a view is missing.
    missingId: {
      // Some ids are read from com.veldevan.heritage.R and others from this package's R. An id has to
      // stay in the class it is read from here, or the lookup returns null.
      id = com.veldevan.heritage.R.id.batteryIcon;
      ImageView batteryIcon = (ImageView) rootView.findViewById(id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.batteryInfoButton;
      ImageButton batteryInfoButton = (ImageButton) rootView.findViewById(id);
      if (batteryInfoButton == null) {
        break missingId;
      }

      id = R.id.batteryLayout;
      RelativeLayout batteryLayout = (RelativeLayout) rootView.findViewById(id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.batteryText;
      TextView batteryText = (TextView) rootView.findViewById(id);
      if (batteryText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.pluggedIcon;
      ImageView pluggedIcon = (ImageView) rootView.findViewById(id);
      if (pluggedIcon == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.pluggedInfoButton;
      ImageButton pluggedInfoButton = (ImageButton) rootView.findViewById(id);
      if (pluggedInfoButton == null) {
        break missingId;
      }

      id = R.id.pluggedLayout;
      RelativeLayout pluggedLayout = (RelativeLayout) rootView.findViewById(id);
      if (pluggedLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.pluggedText;
      TextView pluggedText = (TextView) rootView.findViewById(id);
      if (pluggedText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.progress;
      FrameLayout progress = (FrameLayout) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.reportIcon;
      ImageView reportIcon = (ImageView) rootView.findViewById(id);
      if (reportIcon == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.reportInfoButton;
      ImageButton reportInfoButton = (ImageButton) rootView.findViewById(id);
      if (reportInfoButton == null) {
        break missingId;
      }

      id = R.id.reportLayout;
      RelativeLayout reportLayout = (RelativeLayout) rootView.findViewById(id);
      if (reportLayout == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.reportText;
      TextView reportText = (TextView) rootView.findViewById(id);
      if (reportText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast throws ClassCastException
      // if the layout root is not a FrameLayout.
      return new FragmentVehicleHealthBinding((FrameLayout) rootView, batteryIcon,
          batteryInfoButton, batteryLayout, batteryText, contentLayout, pluggedIcon,
          pluggedInfoButton, pluggedLayout, pluggedText, progress, reportIcon, reportInfoButton,
          reportLayout, reportText);
    }
    // getResourceName gives the package-qualified name of the failed id. For example, if the
    // lookup for reportText returned null, id still holds com.veldevan.heritage.R.id.reportText
    // and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
