/*
 * Keeps references to the views of the dashboard_item_game_notification layout, whose
 * RelativeLayout root holds two ImageViews and three TextViews. The inflate overloads build the
 * layout and call bind, and bind finds the five children by id in field order, constructing the
 * binding only when all are found. The first missing child ends the search with a
 * NullPointerException that names its resource, so later lookups are not tried.
 */
package com.veldevan.aftermarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevan.aftermarket.R;

public final class DashboardItemGameNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final TextView reputationText;

  private DashboardItemGameNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView badgeImage, @NonNull TextView currencyText,
      @NonNull TextView notificationText, @NonNull ImageView removeButton,
      @NonNull TextView reputationText) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.currencyText = currencyText;
    this.notificationText = notificationText;
    this.removeButton = removeButton;
    this.reputationText = reputationText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardItemGameNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardItemGameNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout parameters
    // and returns the root itself; the manual addView then attaches it, so parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dashboard_item_game_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardItemGameNotificationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each break leaves id at the value that failed, which the code after the block resolves to a
    // name.
    missingId: {
      id = com.veldevan.heritage.R.id.badge_image;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.currency_text;
      TextView currencyText = rootView.findViewById(id);
      if (currencyText == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.notification_text;
      TextView notificationText = rootView.findViewById(id);
      if (notificationText == null) {
        break missingId;
      }

      // remove_button is the only id here read from this module's R. The other four come from
      // com.veldevan.heritage.R.
      id = R.id.remove_button;
      ImageView removeButton = rootView.findViewById(id);
      if (removeButton == null) {
        break missingId;
      }

      id = com.veldevan.heritage.R.id.reputation_text;
      TextView reputationText = rootView.findViewById(id);
      if (reputationText == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout here, so a root of another type fails with
      // ClassCastException even after every child was found.
      return new DashboardItemGameNotificationBinding((RelativeLayout) rootView, badgeImage,
          currencyText, notificationText, removeButton, reputationText);
    }
    // getResourceName gives the full package:type/entry name of the id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
