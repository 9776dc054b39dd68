/*
 * Binds the activity_list_item layout, a RelativeLayout row holding a delete button and two text
 * views. Either inflate overload inflates the layout and passes the root to bind. bind looks up
 * btn_delete, tv_beacons and tv_name in that order. It stops at the first one not found and throws
 * a NullPointerException carrying that id's resource name.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class ActivityListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final TextView tvBeacons;

  @NonNull
  public final TextView tvName;

  private ActivityListItemBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDelete,
      @NonNull TextView tvBeacons, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.tvBeacons = tvBeacons;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the row's XML layout params be resolved for that container, while
    // attaching stays under the caller's control through attachToParent.
    View root = inflater.inflate(R.layout.activity_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListItemBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id whose lookup returned null, which the message below
    // relies on.
    int id;
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tv_beacons;
      TextView tvBeacons = rootView.findViewById(id);
      if (tvBeacons == null) {
        break missingId;
      }

      // tv_name comes from com.veldevan.heritage.R. It only matches if that value is the id declared
      // in activity_list_item.
      id = com.veldevan.heritage.R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityListItemBinding((RelativeLayout) rootView, btnDelete, tvBeacons, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
