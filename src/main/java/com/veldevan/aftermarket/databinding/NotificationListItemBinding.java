/*
 * Binds the notification_list_item layout, a RelativeLayout with an icon and four text views for
 * date, description, time and title. inflate creates the layout and hands its root to bind. bind
 * looks up the five children by id, date first and title last, and breaks out to a single throw at
 * the first one not found. The exception message carries that id's resource name. The constructor
 * runs only when all five views exist, so every public field of an instance is non-null.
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

public final class NotificationListItemBinding implements ViewBinding {
  /**
   * The top view of the layout; bind sets it by casting the root it received, after all five
   * children have been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notificationDate;

  @NonNull
  public final TextView notificationDescription;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final TextView notificationTime;

  @NonNull
  public final TextView notificationTitle;

  /**
   * Called only from bind, once every lookup has returned a view, so the non-null annotations on
   * the parameters hold.
   */
  private NotificationListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView notificationDate, @NonNull TextView notificationDescription,
      @NonNull ImageView notificationIcon, @NonNull TextView notificationTime,
      @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationDate = notificationDate;
    this.notificationDescription = notificationDescription;
    this.notificationIcon = notificationIcon;
    this.notificationTime = notificationTime;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters to the inflater but is attached to only through addView, so
   * it may be null only when attachToParent is false.
   */
  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id that failed; for a layout
    // missing both time and title, the message names notification_time because that lookup comes
    // first.
    int id;
    missingId: {
      // notification_date is resolved through com.veldevan.heritage.R, while the other four ids use
      // this package's R. Both are plain ints, and only the value has to match the id in the
      // inflated layout.
      id = com.veldevan.heritage.R.id.notification_date;
      TextView notificationDate = (TextView) rootView.findViewById(id);
      if (notificationDate == null) {
        break missingId;
      }

      id = R.id.notification_description;
      TextView notificationDescription = (TextView) rootView.findViewById(id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      // A view with this id that isn't an ImageView makes the cast throw ClassCastException; a
      // null result passes the cast and is caught by the check below.
      ImageView notificationIcon = (ImageView) rootView.findViewById(id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notification_time;
      TextView notificationTime = (TextView) rootView.findViewById(id);
      if (notificationTime == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = (TextView) rootView.findViewById(id);
      if (notificationTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a wrong root type.
      return new NotificationListItemBinding((RelativeLayout) rootView, notificationDate,
          notificationDescription, notificationIcon, notificationTime, notificationTitle);
    }
    // Resolves the int id to its package:type/entry resource name, so the message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
