/*
 * Holds the icon and switch of a volume_switch_button layout whose root is a LinearLayout. inflate
 * creates the layout detached, adds it to parent when attachToParent is true, and binds the new
 * root. bind needs both IDs, checks the icon before the switch, and throws naming whichever lookup
 * fails first.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class VolumeSwitchButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is a plain View, so the layout may use any view class for the icon.
   */
  @NonNull
  public final View volumeIcon;

  @NonNull
  public final SwitchCompat volumeSwitch;

  private VolumeSwitchButtonBinding(@NonNull LinearLayout rootView, @NonNull View volumeIcon,
      @NonNull SwitchCompat volumeSwitch) {
    this.rootView = rootView;
    this.volumeIcon = volumeIcon;
    this.volumeSwitch = volumeSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeSwitchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeSwitchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching it, so the binding's root is the new layout itself,
    // even when it is then added to parent.
    View root = inflater.inflate(R.layout.volume_switch_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeSwitchButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.volume_icon;
      View volumeIcon = rootView.findViewById(id);
      if (volumeIcon == null) {
        break missingId;
      }

      id = R.id.volume_switch;
      SwitchCompat volumeSwitch = rootView.findViewById(id);
      if (volumeSwitch == null) {
        break missingId;
      }

      // The cast runs after both lookups succeed and throws ClassCastException if the root is not
      // a LinearLayout.
      return new VolumeSwitchButtonBinding((LinearLayout) rootView, volumeIcon, volumeSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If volume_icon is found but volume_switch is not, the message names volume_switch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
