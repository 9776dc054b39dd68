/*
 * Binds item_rd_result, a LinearLayout root with a details text view and a technical-info text
 * view. The inflate overloads inflate the layout and pass the root to bind, which checks both
 * children in order before it builds the holder. If a child is missing, bind throws instead of
 * returning a partial holder.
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

public final class ItemRdResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final TextView technicalInfoTextView;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private ItemRdResultBinding(@NonNull LinearLayout rootView, @NonNull TextView detailsTextView,
      @NonNull TextView technicalInfoTextView) {
    this.rootView = rootView;
    this.detailsTextView = detailsTextView;
    this.technicalInfoTextView = technicalInfoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRdResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRdResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rd_result, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRdResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // details_textView is taken from the com.veldevan.heritage R class, technicalInfo_textView from
      // this package's; the layout must carry both IDs or bind throws.
      id = com.veldevan.heritage.R.id.details_textView;
      // A missing details view ends the lookup here, before technicalInfo_textView is checked.
      TextView detailsTextView = rootView.findViewById(id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.technicalInfo_textView;
      TextView technicalInfoTextView = rootView.findViewById(id);
      if (technicalInfoTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ItemRdResultBinding((LinearLayout) rootView, detailsTextView,
          technicalInfoTextView);
    }
    // id holds whichever of the two IDs failed, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
