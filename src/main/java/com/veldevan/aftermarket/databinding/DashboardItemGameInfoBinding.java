/*
 * Holds direct references to the views of the dashboard_item_game_info layout: a LinearLayout root
 * with a profile ImageView and three TextViews. Both inflate overloads create the layout and pass
 * its root to bind, which finds each child by id and builds the instance through the private
 * constructor; bind can also be used on a root inflated elsewhere. If any child is missing, bind
 * throws a NullPointerException naming the id, so a returned instance has every field set.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class DashboardItemGameInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final TextView reputationText;

  private DashboardItemGameInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currencyText, @NonNull TextView levelTextView,
      @NonNull ImageView profilePicture, @NonNull TextView reputationText) {
    this.rootView = rootView;
    this.currencyText = currencyText;
    this.levelTextView = levelTextView;
    this.profilePicture = profilePicture;
    this.reputationText = reputationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardItemGameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardItemGameInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout parameters from it, while false makes inflate
    // return the layout root rather than the parent; attaching is done by hand below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dashboard_item_game_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardItemGameInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block to the throw below with id still naming the missing
    // view; only a complete set of views reaches the return.
    missingId: {
      // All four ids come from com.veldevan.heritage.R, not from this module's R.
      id = com.veldevan.heritage.R.id.currency_text;
      TextView currencyText = rootView.findViewById(id);
      if (currencyText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.level_text_view;
      TextView levelTextView = rootView.findViewById(id);
      if (levelTextView == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.profile_picture;
      ImageView profilePicture = rootView.findViewById(id);
      if (profilePicture == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.reputation_text;
      TextView reputationText = rootView.findViewById(id);
      if (reputationText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DashboardItemGameInfoBinding((LinearLayout) rootView, currencyText, levelTextView,
          profilePicture, reputationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
