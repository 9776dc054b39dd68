/*
 * Binds the ar_popup layout, a FrameLayout root holding one ListView found by the commentsListView
 * id. inflate builds the tree and passes the root to bind. If the list is absent, bind throws a
 * NullPointerException naming that id; otherwise it returns a holder whose fields never change
 * afterward.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ArPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView commentsListView;

  private ArPopupBinding(@NonNull FrameLayout rootView, @NonNull ListView commentsListView) {
    this.rootView = rootView;
    this.commentsListView = commentsListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here, so parent, when given, only supplies layout params. It
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.ar_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.commentsListView;
      ListView commentsListView = rootView.findViewById(id);
      if (commentsListView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ArPopupBinding((FrameLayout) rootView, commentsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
