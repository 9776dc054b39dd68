/*
 * Binds the dialog_enter_code_custom_view layout, a LinearLayout root with cancel and done Buttons
 * and an EditText for the code. Both inflate overloads create the layout and hand its root to
 * bind, which finds the three children in order and builds the binding through the private
 * constructor. A missing child stops bind with a NullPointerException that names the first absent
 * id, so callers get either all views or none.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class DialogEnterCodeCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final EditText enterCodeView;

  private DialogEnterCodeCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull Button doneButton, @NonNull EditText enterCodeView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
    this.enterCodeView = enterCodeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterCodeCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterCodeCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false returns the layout root with parameters from parent;
    // attaching happens by hand and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_enter_code_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterCodeCustomViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // cancel_button comes from com.veldevan.heritage.R, while done_button and enter_code_view come
      // from this module's R.
      id = com.veldevan.heritage.R.id.cancel_button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.enter_code_view;
      EditText enterCodeView = rootView.findViewById(id);
      if (enterCodeView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogEnterCodeCustomViewBinding((LinearLayout) rootView, cancelButton, doneButton,
          enterCodeView);
    }
    // The id left by the failed lookup is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
