/*
 * Binds the activity_change_password layout: a RelativeLayout root with a progress bar, a save
 * button, and three EditText fields named currentEditText, newEditText and newAgainEditText.
 * inflate builds the layout and passes the root to bind. bind resolves each child by ID and throws
 * with the resource name of the first one not found. The binding is created only after all five
 * lookups succeed.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field shares its name with the ProgressBar type; Java resolves each use by context, so the
   * type still works in declarations here.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final EditText currentEditText;

  @NonNull
  public final EditText newAgainEditText;

  @NonNull
  public final EditText newEditText;

  /**
   * newAgainEditText precedes newEditText here, matching the argument order in bind. Because both
   * are EditText, swapping them in one place but not the other still compiles, but binds each
   * field to the other view.
   */
  private ActivityChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ProgressBar, @NonNull Button buttonSave,
      @NonNull EditText currentEditText, @NonNull EditText newAgainEditText,
      @NonNull EditText newEditText) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
    this.buttonSave = buttonSave;
    this.currentEditText = currentEditText;
    this.newAgainEditText = newAgainEditText;
    this.newEditText = newEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // For example, if current_EditText is absent, ProgressBar and button_save are found and id
    // becomes R.id.current_EditText. The thrown message names that resource, and the two later
    // fields are not checked.
    missingId: {
      // This ID comes from com.veldevan.heritage.R, and the other four use this package's R.
      id = com.veldevan.heritage.R.id.ProgressBar;
      ProgressBar ProgressBar = rootView.findViewById(id);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = rootView.findViewById(id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.current_EditText;
      EditText currentEditText = rootView.findViewById(id);
      if (currentEditText == null) {
        break missingId;
      }

      id = R.id.new_again_EditText;
      EditText newAgainEditText = rootView.findViewById(id);
      if (newAgainEditText == null) {
        break missingId;
      }

      id = R.id.new_EditText;
      EditText newEditText = rootView.findViewById(id);
      if (newEditText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, after all
      // five lookups succeed.
      return new ActivityChangePasswordBinding((RelativeLayout) rootView, ProgressBar, buttonSave,
          currentEditText, newAgainEditText, newEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
