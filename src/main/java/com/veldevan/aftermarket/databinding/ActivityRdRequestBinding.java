/*
 * Binds the activity_rd_request layout to a holder of typed references to a description field, a
 * progress bar and a floating send button, plus the root itself as mainLayout. Either inflate
 * overload builds the tree and calls bind, which stops at the first missing child id and throws a
 * NullPointerException naming it.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldevan.aftermarket.R;

public final class ActivityRdRequestBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final EditText descriptionEditText;

  public final RelativeLayout mainLayout;

  public final ProgressBar progressBar;

  public final FloatingActionButton sendButton;

  private ActivityRdRequestBinding(RelativeLayout rootView, EditText descriptionEditText,
      RelativeLayout mainLayout, ProgressBar progressBar, FloatingActionButton sendButton) {
    this.rootView = rootView;
    this.descriptionEditText = descriptionEditText;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.sendButton = sendButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRdRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRdRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; the inflater itself never attaches the
    // view.
    View root = inflater.inflate(R.layout.activity_rd_request, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRdRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // All three lookups use ids from com.veldevan.heritage.R. The layout must carry views with
      // those id values.
      id = com.veldevan.heritage.R.id.description_editText;
      EditText descriptionEditText = rootView.findViewById(id);
      if (descriptionEditText == null) {
        break missingId;
      }

      // No lookup: the root is the main layout, so mainLayout and rootView are the same object,
      // and this cast throws ClassCastException before progressBar is searched if the root is not
      // a RelativeLayout.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = com.veldevan.heritage.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.send_button;
      FloatingActionButton sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      return new ActivityRdRequestBinding((RelativeLayout) rootView, descriptionEditText, mainLayout,
          progressBar, sendButton);
    }
    // id still holds whichever of the three heritage ids failed, and getResourceName turns it into
    // a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
