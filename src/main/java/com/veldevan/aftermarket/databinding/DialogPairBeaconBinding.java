/*
 * Gives typed access to a checkbox, a text field, a table row and a text view inside the
 * dialog_pair_beacon layout, whose root must be a LinearLayout. inflate builds the layout and
 * passes its root to bind. bind looks the four views up in a fixed order, using an id from the
 * heritage R class for the text field, and throws on the first one that is absent. The fields are
 * final and set once, so a binding keeps pointing at the views it was built from.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class DialogPairBeaconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbxMyCar;

  @NonNull
  public final EditText etextName;

  @NonNull
  public final TableRow rowActivities;

  @NonNull
  public final TextView tvActivities;

  private DialogPairBeaconBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbxMyCar,
      @NonNull EditText etextName, @NonNull TableRow rowActivities,
      @NonNull TextView tvActivities) {
    this.rootView = rootView;
    this.cbxMyCar = cbxMyCar;
    this.etextName = etextName;
    this.rowActivities = rowActivities;
    this.tvActivities = tvActivities;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPairBeaconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPairBeaconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so bind always receives this layout's own root; attaching
    // is done afterwards by addView when requested.
    View root = inflater.inflate(R.layout.dialog_pair_beacon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPairBeaconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cbx_my_car;
      // Assigning the lookup to a CheckBox inserts a cast, so a view with this id but another type
      // throws ClassCastException instead of the missing-view error below.
      CheckBox cbxMyCar = rootView.findViewById(id);
      if (cbxMyCar == null) {
        break missingId;
      }

      // This id comes from com.veldevan.heritage.R, not from this package's R. The layout must use
      // that id, because a same-named id declared elsewhere would not match.
      id = com.veldevan.heritage.R.id.etext_name;
      EditText etextName = rootView.findViewById(id);
      if (etextName == null) {
        break missingId;
      }

      id = R.id.row_activities;
      TableRow rowActivities = rootView.findViewById(id);
      if (rowActivities == null) {
        break missingId;
      }

      id = R.id.tv_activities;
      TextView tvActivities = rootView.findViewById(id);
      if (tvActivities == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast fails even though every child was
      // found.
      return new DialogPairBeaconBinding((LinearLayout) rootView, cbxMyCar, etextName,
          rowActivities, tvActivities);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
