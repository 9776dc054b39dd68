/*
 * Wraps the tab_switch layout, whose root view is itself a RadioButton, so bind does no child
 * lookup. The segmented field and getRoot() return the same object, and bind can fail only on a
 * null view or a view that is not a RadioButton.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

import java.util.Objects;

public final class TabSwitchBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  @NonNull
  public final RadioButton segmented;

  private TabSwitchBinding(@NonNull RadioButton rootView, @NonNull RadioButton segmented) {
    this.rootView = rootView;
    this.segmented = segmented;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSwitchBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException whose message is "rootView". Any other
    // view reaches the cast below, which throws ClassCastException unless the view is a
    // RadioButton.
    Objects.requireNonNull(rootView, "rootView");
    RadioButton segmented = (RadioButton) rootView;

    return new TabSwitchBinding((RadioButton) rootView, segmented);
  }
}
