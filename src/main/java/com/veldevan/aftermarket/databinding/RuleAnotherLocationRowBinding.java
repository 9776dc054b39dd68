/*
 * Binds the rule_another_location_row layout, a RelativeLayout root with a CheckBox and a title
 * TextView. Inflation always goes through bind, which checks the two views in order and throws a
 * NullPointerException with the resource name of the first id it cannot find.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class RuleAnotherLocationRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkboxButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so only bind builds an instance, after both views are found.
   */
  private RuleAnotherLocationRowBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkboxButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkboxButton = checkboxButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RuleAnotherLocationRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent that is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RuleAnotherLocationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching on purpose: with a true third argument the inflater would return
    // the parent, and bind would receive the parent rather than the row root.
    View root = inflater.inflate(R.layout.rule_another_location_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RuleAnotherLocationRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it below.
    int id;
    missingId: {
      // Checked first, so when both views are missing the exception names checkbox_button.
      id = R.id.checkbox_button;
      CheckBox checkboxButton = rootView.findViewById(id);
      if (checkboxButton == null) {
        break missingId;
      }

      // This id comes from com.veldevan.heritage.R, not this module's R, so the layout must use that
      // id for the title or the lookup returns null.
      id = com.veldevan.heritage.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new RuleAnotherLocationRowBinding((RelativeLayout) rootView, checkboxButton,
          titleTextView);
    }
    // id still holds the value from the lookup that broke out, so it is always set when this line
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
