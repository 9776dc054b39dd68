/*
 * Gives typed access to five text views inside the dialog_rule_options_custom_view layout, whose
 * root must be a LinearLayout. inflate creates the layout and hands its root to bind, which looks
 * the views up in declaration order and throws, naming the first id it cannot find. All five
 * fields are TextView, so any view with one of these ids must be a TextView or a subclass. Callers
 * use getRoot as the top view and read the fields to fill in text or set listeners.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class DialogRuleOptionsCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final TextView ruleAssignButton;

  @NonNull
  public final TextView ruleDeleteButton;

  @NonNull
  public final TextView ruleEditButton;

  @NonNull
  public final TextView ruleTextView;

  private DialogRuleOptionsCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView locationTextView, @NonNull TextView ruleAssignButton,
      @NonNull TextView ruleDeleteButton, @NonNull TextView ruleEditButton,
      @NonNull TextView ruleTextView) {
    this.rootView = rootView;
    this.locationTextView = locationTextView;
    this.ruleAssignButton = ruleAssignButton;
    this.ruleDeleteButton = ruleDeleteButton;
    this.ruleEditButton = ruleEditButton;
    this.ruleTextView = ruleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRuleOptionsCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container, and the
    // caller decides where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRuleOptionsCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the returned view equal to this
    // layout's root, which bind depends on.
    View root = inflater.inflate(R.layout.dialog_rule_options_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRuleOptionsCustomViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order: location, assign, delete, edit, rule text. The first null
      // ends the block, and later ids are not checked.
      id = R.id.location_text_view;
      TextView locationTextView = rootView.findViewById(id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.rule_assign_button;
      TextView ruleAssignButton = rootView.findViewById(id);
      if (ruleAssignButton == null) {
        break missingId;
      }

      id = R.id.rule_delete_button;
      TextView ruleDeleteButton = rootView.findViewById(id);
      if (ruleDeleteButton == null) {
        break missingId;
      }

      id = R.id.rule_edit_button;
      TextView ruleEditButton = rootView.findViewById(id);
      if (ruleEditButton == null) {
        break missingId;
      }

      id = R.id.rule_text_view;
      TextView ruleTextView = rootView.findViewById(id);
      if (ruleTextView == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type throws ClassCastException even
      // when every child exists.
      return new DialogRuleOptionsCustomViewBinding((LinearLayout) rootView, locationTextView,
          ruleAssignButton, ruleDeleteButton, ruleEditButton, ruleTextView);
    }
    // getResourceName resolves the id recorded before the failed lookup, so the message names that
    // view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
