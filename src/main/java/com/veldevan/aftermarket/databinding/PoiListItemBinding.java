/*
 * Binds the poi_list_item layout, a RelativeLayout with a delete button and two text views for
 * address and name. inflate creates the layout, adds it to parent only when asked, and passes the
 * root to bind. bind looks up btn_delete, tv_address and tv_name in that order and names the first
 * missing one in a NullPointerException, so every returned binding holds all three views.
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

public final class PoiListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  private PoiListItemBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDelete,
      @NonNull TextView tvAddress, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; with attachToParent true, parent must be non-null
   * or addView throws NullPointerException.
   */
  @NonNull
  public static PoiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.poi_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the throw below names whichever of btn_delete, tv_address or
    // tv_name failed first.
    int id;
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = (Button) rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = (TextView) rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      // tv_name is looked up through com.veldevan.heritage.R, unlike btn_delete and tv_address. The
      // id value only has to match the one assigned in the layout.
      id = com.veldevan.heritage.R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three views were found; a root that isn't a RelativeLayout makes
      // this cast throw ClassCastException.
      return new PoiListItemBinding((RelativeLayout) rootView, btnDelete, tvAddress, tvName);
    }
    // Converts the failing int id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
