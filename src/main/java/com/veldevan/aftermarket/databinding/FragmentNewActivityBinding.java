/*
 * Gives typed access to the views of the fragment_new_activity layout: two buttons, a name field,
 * two reset icons, a table and six text views. Either inflate overload builds the view tree and
 * hands it to bind. bind looks each view up by ID in a fixed order and stops at the first one that
 * is absent. It calls the private constructor only when every lookup succeeds, so every public
 * field of a built instance is non-null. A missing view ends in a NullPointerException whose
 * message carries the resource name of that ID.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class FragmentNewActivityBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same view that bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etextName;

  @NonNull
  public final ImageView ivResetFromDate;

  @NonNull
  public final ImageView ivResetTillDate;

  @NonNull
  public final TableLayout table;

  @NonNull
  public final TextView tvBeacons;

  @NonNull
  public final TextView tvFromDate;

  @NonNull
  public final TextView tvFromTime;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvTillDate;

  @NonNull
  public final TextView tvTillTime;

  /**
   * Reached only from bind after all twelve lookups have returned a view, so no argument is null
   * here.
   */
  private FragmentNewActivityBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull EditText etextName, @NonNull ImageView ivResetFromDate,
      @NonNull ImageView ivResetTillDate, @NonNull TableLayout table, @NonNull TextView tvBeacons,
      @NonNull TextView tvFromDate, @NonNull TextView tvFromTime, @NonNull TextView tvRepeat,
      @NonNull TextView tvTillDate, @NonNull TextView tvTillTime) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etextName = etextName;
    this.ivResetFromDate = ivResetFromDate;
    this.ivResetTillDate = ivResetTillDate;
    this.table = table;
    this.tvBeacons = tvBeacons;
    this.tvFromDate = tvFromDate;
    this.tvFromTime = tvFromTime;
    this.tvRepeat = tvRepeat;
    this.tvTillDate = tvTillDate;
    this.tvTillTime = tvTillTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // left to the addView call below; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_new_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these IDs; the root itself must be a RelativeLayout or
   * the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentNewActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the view that was not found;
    // for example, if btn_cancel is found but btn_save is not, id holds the btn_save value when
    // the block is left.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      // This ID and the next come from com.veldevan.heritage.R rather than this module's R.
      // findViewById matches only the integer, so the layout's views must carry those same values.
      id = com.veldevan.heritage.R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.etext_name;
      EditText etextName = rootView.findViewById(id);
      if (etextName == null) {
        break missingId;
      }

      id = R.id.iv_reset_from_date;
      ImageView ivResetFromDate = rootView.findViewById(id);
      if (ivResetFromDate == null) {
        break missingId;
      }

      id = R.id.iv_reset_till_date;
      ImageView ivResetTillDate = rootView.findViewById(id);
      if (ivResetTillDate == null) {
        break missingId;
      }

      id = R.id.table;
      TableLayout table = rootView.findViewById(id);
      if (table == null) {
        break missingId;
      }

      id = R.id.tv_beacons;
      TextView tvBeacons = rootView.findViewById(id);
      if (tvBeacons == null) {
        break missingId;
      }

      id = R.id.tv_from_date;
      TextView tvFromDate = rootView.findViewById(id);
      if (tvFromDate == null) {
        break missingId;
      }

      id = R.id.tv_from_time;
      TextView tvFromTime = rootView.findViewById(id);
      if (tvFromTime == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = rootView.findViewById(id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_till_date;
      TextView tvTillDate = rootView.findViewById(id);
      if (tvTillDate == null) {
        break missingId;
      }

      id = R.id.tv_till_time;
      TextView tvTillTime = rootView.findViewById(id);
      if (tvTillTime == null) {
        break missingId;
      }

      return new FragmentNewActivityBinding((RelativeLayout) rootView, btnCancel, btnSave,
          etextName, ivResetFromDate, ivResetTillDate, table, tvBeacons, tvFromDate, tvFromTime,
          tvRepeat, tvTillDate, tvTillTime);
    }
    // getResourceName turns the integer back into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
