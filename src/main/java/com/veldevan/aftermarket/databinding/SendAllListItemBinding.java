/*
 * Binds the send_all_list_item layout, whose root is a SwipeLayout from the com.daimajia.swipe
 * library holding two buttons. The root is exposed twice, through getRoot and through the swipe
 * field, because bind assigns the root to swipe. The inflate overloads end in bind, which looks up
 * the two buttons and throws with the first missing id.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.veldevan.aftermarket.R;

public final class SendAllListItemBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final Button joinTripsButton;

  @NonNull
  public final Button sendAllButton;

  /**
   * Same object as rootView, not a child found by lookup.
   */
  @NonNull
  public final SwipeLayout swipe;

  private SendAllListItemBinding(@NonNull SwipeLayout rootView, @NonNull Button joinTripsButton,
      @NonNull Button sendAllButton, @NonNull SwipeLayout swipe) {
    this.rootView = rootView;
    this.joinTripsButton = joinTripsButton;
    this.sendAllButton = sendAllButton;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendAllListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendAllListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the SwipeLayout root rather than the parent;
    // attachment follows by hand when asked.
    View root = inflater.inflate(R.layout.send_all_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendAllListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it below.
    int id;
    missingId: {
      id = R.id.joinTripsButton;
      Button joinTripsButton = rootView.findViewById(id);
      if (joinTripsButton == null) {
        break missingId;
      }

      id = R.id.sendAllButton;
      Button sendAllButton = rootView.findViewById(id);
      if (sendAllButton == null) {
        break missingId;
      }

      // The swipe field has no lookup: the root is cast directly. A root that is not a SwipeLayout
      // therefore throws ClassCastException rather than the missing-view error.
      SwipeLayout swipe = (SwipeLayout) rootView;

      return new SendAllListItemBinding((SwipeLayout) rootView, joinTripsButton, sendAllButton,
          swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
